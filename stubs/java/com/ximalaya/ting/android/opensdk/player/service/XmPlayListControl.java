package com.ximalaya.ting.android.opensdk.player.service;

/** Stands in for the FM SDK's play list control: its play modes. */
public class XmPlayListControl {
    public enum PlayMode {
        /** After the last sound ends, play the list again from its first sound. */
        PLAY_MODEL_LIST_LOOP
    }
}
