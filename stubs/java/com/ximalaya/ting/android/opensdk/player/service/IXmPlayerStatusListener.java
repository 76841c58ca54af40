package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/** Stands in for the FM SDK's player status listener; XmPlayerManager calls it on the main thread. */
public interface IXmPlayerStatusListener {
    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

    void onSoundPrepared();

    void onSoundPlayComplete();

    void onPlayStop();

    void onPlayStart();

    void onPlayProgress(int currPos, int duration);

    void onPlayPause();

    boolean onError(XmPlayerException exception);

    void onBufferProgress(int percent);

    void onBufferingStart();

    void onBufferingStop();
}
