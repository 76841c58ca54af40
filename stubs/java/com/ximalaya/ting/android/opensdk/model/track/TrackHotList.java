package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

/** Stands in for the FM SDK's page of hot tracks. */
public class TrackHotList {
    private int totalPage;
    private List<Track> tracks;

    public int getTotalPage() {
        return totalPage;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
