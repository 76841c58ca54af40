package com.galnoza.repair.common.view.alertviewios;

/** Told which AlertView button was pressed: 0.. for the buttons in order, -1 for cancel. */
public interface OnItemClickListener {
    /**
     * A position of -1 means cancel, so check for it before indexing any button list.
     */
    void onItemClick(Object o, int position);
}
