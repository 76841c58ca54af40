/*
 * Hosts a two-tab radio screen, each tab a fragment from FMTabAdapter, above a shared playback bar
 * driven by the XmPlayerManager singleton. onCreate binds views and reads the starting tab from
 * the "index" extra. initView then builds the tabs, initialises the player and wires the bar's
 * buttons and seek bar to it. Player events flow back through mPlayerStatusListener, which updates
 * title, cover, icons, seek and buffer state; mUpdateProgress is the flag shared between the seek
 * bar and those callbacks. onDestroy unregisters the listener and releases the player, and
 * onActivityResult forwards results to the tab named in the returned data.
 */
package com.galnoza.repair.module.fm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.common.view.tabstrip.PagerSlidingTabStrip;
import com.galnoza.repair.entity.param.FmTabParam;
import com.galnoza.repair.module.fm.util.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmDataCallback;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class FMTabActivity extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.pre_sound)
    ImageButton pre;
    @Bind(R.id.play_or_pause)
    ImageButton playPause;
    @Bind(R.id.next_sound)
    ImageButton next;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.sound_cover)
    ImageView cover;
    @Bind(R.id.buffering_progress)
    ProgressBar progressBar;

    /**
     * Tab definitions in page order; the adapter reads names and builds fragments from these same
     * objects.
     */
    List<FmTabParam> TabParams;
    FMTabAdapter adapter;
    FragmentManager fm;
    /**
     * Starting page index from the launching intent's "index" extra, 0 when absent.
     */
    int current;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_tab);
        ButterKnife.bind(this);
        mContext = this;
        fm = getSupportFragmentManager();
        current = getIntent().getIntExtra("index", 0);
        // initView must follow the binding and the fragment manager lookup, since it uses both.
        initView();
        initData();
    }

    void initView() {
        title.setText("电台");
        TabParams = new ArrayList<>();
        TabParams.add(new FmTabParam("点播", 1));
        TabParams.add(new FmTabParam("直播", 2));
        adapter = new FMTabAdapter(fm, TabParams);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // Selects the starting tab; with the default 0 the first tab shows.
        viewPager.setCurrentItem(current);

        // The player is set up before the handlers below, which all call mPlayerManager.
        // mPlayerStatusListener is already non-null here because field initialisers run when the
        // activity is constructed, even though it is declared further down.
        mPlayerManager = XmPlayerManager.getInstance(mContext);
        mPlayerManager.init();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {

            @Override
            public void onConnected() {
                // Removes itself first so this setup runs on one connection only.
                mPlayerManager.removeOnConnectedListerner(this);

                // 重设播放模式为“全部循环”
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
            }
        });

        XmPlayerManager.getInstance(this).setCommonBusinessHandle(XmDownloadManager.getInstance());

        // Play list changes are only printed to standard output: the track count on data and the
        // code on error.
        mPlayerManager.setPlayListChangeListener(new IXmDataCallback() {
            @Override
            public void onDataReady(List<Track> list, boolean hasMore, boolean isPre) throws RemoteException {
                System.out.println("FmActivity.onDataReady    " + list.size());
            }

            @Override
            public void onError(int code, String message, boolean isPre) throws RemoteException {
                System.out.println("FmActivity.onError   " + code);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }


        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the user drags, progress callbacks stop moving the thumb, so it stays
                // under the finger.
                mUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks by fraction of the bar: with a max of 100 and the thumb at 25 this seeks
                // to 0.25, after which progress updates resume.
                mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
                mUpdateProgress = true;
            }
        });
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerManager.playPre();
            }
        });
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's current state, not on the icon shown.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerManager.playNext();
            }
        });

        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                0);
    }

    void initData() {

    }

    /**
     * Also attached to the back button by the view binder, which calls this on a debounced click.
     */
    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * Cleared while the seek bar is dragged and set again on release; onPlayProgress moves the bar
     * only while this is true.
     */
    private boolean mUpdateProgress = true;
    private XmPlayerManager mPlayerManager;

    /**
     * Mirrors player events on the playback bar; registered in initView and removed in onDestroy.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // Reads the player's current sound rather than curModel. Each of the three known types
            // keeps its title and cover in different fields, and any other type leaves both null.
            PlayableModel model = mPlayerManager.getCurrSound();

            if (model != null) {
                String title = null;
                String coverUrl = null;
                if (model instanceof Track) {
                    Track info = (Track) model;
                    title = info.getTrackTitle();
                    coverUrl = info.getCoverUrlLarge();
                } else if (model instanceof Schedule) {
                    Schedule program = (Schedule) model;
                    title = program.getRelatedProgram().getProgramName();
                    coverUrl = program.getRelatedProgram().getBackPicUrl();
                } else if (model instanceof Radio) {
                    Radio radio = (Radio) model;
                    title = radio.getRadioName();
                    coverUrl = radio.getCoverUrlLarge();
                }

                message.setText(title);
                x.image().bind(cover, coverUrl);

            }

            // Runs even with no current sound, so pre and next are refreshed on every switch.
            updateButtonStatus();
        }

        @Override
        public void onSoundPlayComplete() {
            // At the end of a sound the icon returns to play and the player is paused.
            playPause.setImageResource(R.drawable.widget_play_normal);
            XmPlayerManager.getInstance(mContext).pause();
        }

        @Override
        public void onSoundPrepared() {
            // A prepared sound can be sought, so the bar is enabled and the buffering spinner
            // hidden.
            seekBar.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPlayStop() {
            playPause.setImageResource(R.drawable.widget_play_normal);
        }

        @Override
        public void onPlayStart() {

            playPause.setImageResource(R.drawable.widget_pause_normal);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Starts empty rather than null, so with no current sound the label shows only the
            // time part.
            String title = "";
            PlayableModel info = mPlayerManager.getCurrSound();
            if (info != null) {
                if (info instanceof Track) {
                    title = ((Track) info).getTrackTitle();
                } else if (info instanceof Schedule) {
                    title = ((Schedule) info).getRelatedProgram().getProgramName();
                } else if (info instanceof Radio) {
                    title = ((Radio) info).getRadioName();
                }
            }
            message.setText(title + "[" + ToolUtil.formatTime(currPos) + "/" + ToolUtil.formatTime(duration) + "]");

            // Progress is a 0 to 100 percentage: currPos 30000 of duration 120000 gives 3000000 /
            // 120000 = 25. A duration of 0 is skipped, as dividing by it would give a float
            // infinity.
            if (mUpdateProgress && duration != 0) {
                seekBar.setProgress((int) ((float) (currPos * 100) / duration));
            }
        }

        @Override
        public void onPlayPause() {

            playPause.setImageResource(R.drawable.widget_play_normal);
        }

        @Override
        public boolean onError(XmPlayerException exception) {

            // Any playback error resets the icon to play; false is what this callback returns to
            // the player.
            playPause.setImageResource(R.drawable.widget_play_normal);
            return false;
        }

        @Override
        public void onBufferProgress(int position) {
            seekBar.setSecondaryProgress(position);
        }

        @Override
        public void onBufferingStart() {
            // Seeking is blocked and the spinner shown while buffering; onBufferingStop or
            // onSoundPrepared undo this.
            seekBar.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingStop() {
            seekBar.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }

        // Enables pre and next only when the player reports a sound before or after the current
        // one.
        private void updateButtonStatus() {
            if (mPlayerManager.hasPreSound()) {
                pre.setEnabled(true);
            } else {
                pre.setEnabled(false);
            }
            if (mPlayerManager.hasNextSound()) {
                next.setEnabled(true);
            } else {
                next.setEnabled(false);
            }
        }
    };

    @Override
    protected void onDestroy() {

        if (mPlayerManager != null) {
            // Unregisters first so the player stops calling into this activity's views before it
            // is released.
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);

        }
        // Releases the shared player and request state after unregistering and before
        // super.onDestroy.
        XmPlayerManager.release();
        CommonRequest.release();

        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Expects a "data" bundle holding the tab index as a string, for example "1" for the
            // second tab; a missing intent or bundle, or an unparsable value, throws and is logged
            // below.
            int position = Integer.parseInt(data.getBundleExtra("data").getString("position"));
            // fms holds each tab's fragment at its tab position.
            Fragment fragment = adapter.fms.get(position);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.e("onActivityResult", e.toString());
        }

    }
}
