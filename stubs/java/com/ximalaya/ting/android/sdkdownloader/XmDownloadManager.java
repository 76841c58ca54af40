package com.ximalaya.ting.android.sdkdownloader;

/** Stands in for the FM SDK's download manager; the app downloads nothing, the player only takes it as a handle. */
public class XmDownloadManager {
    private static final XmDownloadManager INSTANCE = new XmDownloadManager();

    public static XmDownloadManager getInstance() {
        return INSTANCE;
    }
}
