package com.ximalaya.ting.android.opensdk.model.announcer;

/** Stands in for the FM SDK's announcer of a track. */
public class Announcer {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
