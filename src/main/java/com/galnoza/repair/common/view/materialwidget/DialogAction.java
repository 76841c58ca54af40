package com.galnoza.repair.common.view.materialwidget;

/** The dialog button a MaterialDialog callback reports. */
public enum DialogAction {
    /**
     * There is no neutral action; MaterialDialog only sets positive and negative buttons.
     */
    POSITIVE, NEGATIVE
}
