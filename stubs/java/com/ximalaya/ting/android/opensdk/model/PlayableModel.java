package com.ximalaya.ting.android.opensdk.model;

/** Stands in for the FM SDK's playable item: an id and the audio address the player opens. */
public class PlayableModel {
    private long id;
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((PlayableModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
