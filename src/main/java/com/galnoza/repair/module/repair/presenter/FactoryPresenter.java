/*
 * Binds a FactoryDetailView to the shared presenter base, adding nothing.
 */
package com.galnoza.repair.module.repair.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.module.repair.presenter.iview.FactoryDetailView;

public class FactoryPresenter extends BasePresenter<FactoryDetailView>{
}
