package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.announcer.Announcer;

/** Stands in for the FM SDK's on-demand track. */
public class Track extends PlayableModel {
    private String trackTitle;
    private String trackTags;
    private String coverUrlLarge;
    private Announcer announcer;

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackTags() {
        return trackTags;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public Announcer getAnnouncer() {
        return announcer;
    }

    /**
     * Here this is the one play address every playable has, whereas the SDK's tracks keep a
     * separate address for each audio format.
     */
    public String getPlayUrl64M4a() {
        return getPlayUrl();
    }
}
