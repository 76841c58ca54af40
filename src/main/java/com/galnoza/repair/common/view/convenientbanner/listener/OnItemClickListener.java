/*
 * Told the 0-based position of the banner page that was tapped.
 */
package com.galnoza.repair.common.view.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
