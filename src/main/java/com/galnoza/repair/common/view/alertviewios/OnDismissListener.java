/*
 * A callback with one method, given the object that was dismissed.
 */
package com.galnoza.repair.common.view.alertviewios;

public interface OnDismissListener {
    void onDismiss(Object o);
}
