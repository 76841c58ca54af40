/*
 * Marker interface extending MvpView that adds no methods of its own.
 */
package com.galnoza.repair.module.repair.presenter.iview;

import com.galnoza.repair.core.MvpView;

public interface FactoryDetailView extends MvpView {
}
