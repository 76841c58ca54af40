package com.ximalaya.ting.android.opensdk.player.service;

/** Stands in for the FM SDK's player error: MediaPlayer's what/extra codes. */
public class XmPlayerException extends Exception {
    public XmPlayerException(int what, int extra) {
        super("MediaPlayer error " + what + "/" + extra);
    }
}
