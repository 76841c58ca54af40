package com.galnoza.repair.common.view.convenientbanner.holder;

/** Makes a fresh Holder for each banner page. */
public interface CBViewHolderCreator<H> {
    /**
     * Return a new instance each time. NetworkImageHolderView keeps per-page state.
     */
    H createHolder();
}
