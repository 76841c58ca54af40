package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmDataCallback;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the FM SDK's player: plays a track list or a live radio with android.media.MediaPlayer
 * in the app's process and reports to its listeners on the main thread.
 */
public class XmPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    public interface IConnectListener {
        void onConnected();
    }

    private static XmPlayerManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<IConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();
    private boolean mConnected;
    private XmPlayListControl.PlayMode mPlayMode;
    private IXmDataCallback mPlayListChangeListener;
    private List<PlayableModel> mList = new ArrayList<>();
    private int mIndex = -1;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPlayWhenReady;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (IXmPlayerStatusListener l : mListeners) {
                    l.onPlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The context goes unused here, while the SDK's manager needs it to reach its player service.
     */
    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.stopPlayer();
            sInstance = null;
        }
    }

    /** Connects asynchronously, as the SDK's player service does: onConnected follows on the main thread. */
    public void init() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnected = true;
                for (IConnectListener l : mConnectListeners) {
                    l.onConnected();
                }
            }
        });
    }

    public void addOnConnectedListerner(final IConnectListener l) {
        mConnectListeners.add(l);
        if (mConnected) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onConnected();
                }
            });
        }
    }

    public void removeOnConnectedListerner(IConnectListener l) {
        mConnectListeners.remove(l);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener l) {
        mListeners.add(l);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener l) {
        mListeners.remove(l);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayMode = mode;
    }

    /** Nothing is downloaded here, so the handle is not used. */
    public void setCommonBusinessHandle(XmDownloadManager handle) {
    }

    public void setPlayListChangeListener(IXmDataCallback l) {
        mPlayListChangeListener = l;
    }

    public void playList(List<Track> list, int index) {
        mList = new ArrayList<PlayableModel>(list);
        if (mPlayListChangeListener != null) {
            try {
                mPlayListChangeListener.onDataReady(new ArrayList<>(list), false, false);
            } catch (RemoteException ignored) {
            }
        }
        play(index);
    }

    public void playLiveRadioForSDK(Radio radio, int a, int b) {
        mList = new ArrayList<PlayableModel>(Collections.singletonList(radio));
        play(0);
    }

    public PlayableModel getCurrSound() {
        return mIndex >= 0 && mIndex < mList.size() ? mList.get(mIndex) : null;
    }

    public boolean hasPreSound() {
        return mIndex > 0 && mIndex < mList.size();
    }

    public boolean hasNextSound() {
        return mIndex >= 0 && mIndex < mList.size() - 1;
    }

    public void playPre() {
        if (hasPreSound()) {
            play(mIndex - 1);
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            play(mIndex + 1);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void play() {
        if (mPlayer == null) {
            if (getCurrSound() != null) {
                play(mIndex);
            }
        } else {
            mPlayWhenReady = true;
            if (mPrepared && !mPlayer.isPlaying()) {
                start();
            }
        }
    }

    public void pause() {
        mPlayWhenReady = false;
        if (isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mProgress);
            for (IXmPlayerStatusListener l : mListeners) {
                l.onPlayPause();
            }
        }
    }

    public void seekToByPercent(float percent) {
        if (mPrepared) {
            mPlayer.seekTo((int) (mPlayer.getDuration() * percent));
        }
    }

    private void play(int index) {
        PlayableModel last = getCurrSound();
        stopPlayer();
        mIndex = index;
        mPlayWhenReady = true;
        for (IXmPlayerStatusListener l : mListeners) {
            l.onSoundSwitch(last, getCurrSound());
            l.onBufferingStart();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        try {
            mPlayer.setDataSource(getCurrSound().getPlayUrl());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void start() {
        mPlayer.start();
        for (IXmPlayerStatusListener l : mListeners) {
            l.onPlayStart();
        }
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    private void stopPlayer() {
        mHandler.removeCallbacks(mProgress);
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        for (IXmPlayerStatusListener l : mListeners) {
            l.onBufferingStop();
            l.onSoundPrepared();
        }
        if (mPlayWhenReady) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mProgress);
        for (IXmPlayerStatusListener l : mListeners) {
            l.onSoundPlayComplete();
        }
        // A listener that pauses on completion ends the list here; otherwise the next sound follows.
        if (mPlayWhenReady && hasNextSound()) {
            play(mIndex + 1);
        } else if (mPlayWhenReady && mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP) {
            play(0);
        } else {
            for (IXmPlayerStatusListener l : mListeners) {
                l.onPlayStop();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayer();
        for (IXmPlayerStatusListener l : mListeners) {
            l.onError(new XmPlayerException(what, extra));
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (IXmPlayerStatusListener l : mListeners) {
            l.onBufferProgress(percent);
        }
    }
}
