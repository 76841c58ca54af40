/*
 * Drives the radio screen through its fragments and player bar, waiting with until() for
 * asynchronous loads. Before each test the server is started, ShadowMediaPlayer is set to report
 * every source as 3000 ms long, and the activity is built through its full lifecycle; after each
 * test it is paused, stopped and destroyed. Helpers reach into the ViewPager adapter's fragments,
 * tab 0 holding on-demand tracks and tab 1 live radios, and pick() opens a picker dialog and
 * selects an option by its displayed text. Player state is read back from the message text, the
 * play button's drawable and the highlighted row.
 */
package com.galnoza.repair.fm;

import static com.galnoza.repair.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.module.fm.activity.FMTabActivity;
import com.galnoza.repair.module.fm.activity.FMTabAdapter;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The radio screen against the stand-in server's FM catalog: the on-demand tab with its pickers and
 * paging, the live tab's three kinds of radio, and the player bar.
 */
@RunWith(RobolectricTestRunner.class)
public class FmTest {

    /**
     * Kept so close() can end the lifecycle; the offline test replaces it with a second activity.
     */
    private ActivityController<FMTabActivity> controller;
    private FMTabActivity fm;

    @Before
    public void open() {
        TestServer.start();
        // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay, which is why
        // progress text ends in "00:03".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        controller = Robolectric.buildActivity(FMTabActivity.class).setup();
        fm = controller.get();
    }

    @After
    public void close() {
        // Ends the lifecycle in order for whichever activity the controller holds.
        controller.pause().stop().destroy();
    }

    @Test
    public void onDemandListsHotTracksAndPicksReload() {
        ListView tracks = list(0);
        // The first on-demand load shows 6 tracks; picking a category reloads to 3, and a tag
        // narrows to 2.
        until(() -> tracks.getCount() == 6);
        assertEquals("早间路况：沪杭甬高速", text(tracks, 0, R.id.trackname));
        assertEquals("交通台小李", text(tracks, 0, R.id.intro));
        assertEquals("路况", text(tracks, 2, R.id.intro));
        pick(view(0, R.id.trackCat), "音乐");
        until(() -> tracks.getCount() == 3);
        assertEquals("卡车司机之歌", text(tracks, 0, R.id.trackname));
        assertEquals("切换 音乐", ((TextView) view(0, R.id.trackCat)).getText().toString());
        pick(view(0, R.id.tag), "流行");
        until(() -> tracks.getCount() == 2);
        assertEquals("长途路上听什么", text(tracks, 1, R.id.trackname));
    }

    @Test
    public void onDemandLoadsTheLastPage() {
        ListView tracks = list(0);
        // The list's private scroll listener is read by reflection so the test can call it
        // directly.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(tracks, "mOnScrollListener");
        // Each pass waits for the count, selects the last row, lets the main looper run 20 ms,
        // then reports an idle scroll to load the next page: 6 becomes 12, then 13.
        for (int count : new int[]{6, 12, 13}) {
            until(() -> tracks.getCount() == count);
            tracks.setSelection(count - 1);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            scroll.onScrollStateChanged(tracks, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void liveListsNationalProvincialAndNetworkRadios() {
        ListView radios = list(1);
        // National radios load first; the provincial option shows 2, then picking a province shows
        // 1 and relabels the option.
        until(() -> radios.getCount() == 3);
        assertEquals("中国之声", text(radios, 0, R.id.trackname));
        assertEquals("新闻和报纸摘要", text(radios, 0, R.id.intro));
        view(1, R.id.tv_option2).performClick();
        until(() -> radios.getCount() == 2 && "浙江交通之声".equals(text(radios, 0, R.id.trackname)));
        pick(view(1, R.id.tv_option2), "江苏");
        until(() -> radios.getCount() == 1 && "江苏交通广播".equals(text(radios, 0, R.id.trackname)));
        assertEquals("江苏台", ((TextView) view(1, R.id.tv_option2)).getText().toString());
        view(1, R.id.tv_option3).performClick();
        until(() -> radios.getCount() == 2 && "公路音乐台".equals(text(radios, 1, R.id.trackname)));
        // Clicked with a null view, position 1 and id 1, so the item listener must not need the
        // row view.
        radios.performItemClick(null, 1, 1);
        until(() -> XmPlayerManager.getInstance(fm).isPlaying());
        assertTrue(message().startsWith("公路音乐台["));
        assertMarked(radios, 1);
    }

    @Test
    public void provincialTabTappedAgainWithoutProvincesOpensNoPicker() {
        // The setUp activity is closed and the server taken offline before rebuilding, so no
        // provinces can load and two taps on the provincial option must open no dialog.
        close();
        TestServer.offline();
        controller = Robolectric.buildActivity(FMTabActivity.class).setup();
        fm = controller.get();
        view(1, R.id.tv_option2).performClick();
        view(1, R.id.tv_option2).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        TestServer.dropSession();
    }

    @Test
    public void playerBarPlaysPausesAndSkips() {
        ListView tracks = list(0);
        until(() -> tracks.getCount() == 6);
        XmPlayerManager player = XmPlayerManager.getInstance(fm);
        // The message reads title[elapsed/duration]; 00:03 comes from the 3000 ms duration set in
        // setUp.
        tracks.performItemClick(null, 1, 1);
        until(player::isPlaying);
        assertEquals("货车限行新规解读[00:00/00:03]", message());
        assertPlayIcon(R.drawable.widget_pause_normal);
        assertMarked(tracks, 1);

        fm.findViewById(R.id.play_or_pause).performClick();
        assertFalse(player.isPlaying());
        assertPlayIcon(R.drawable.widget_play_normal);
        fm.findViewById(R.id.play_or_pause).performClick();
        // After resuming, 2100 ms of looper time shows as "00:02" since partial seconds are
        // dropped.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals("货车限行新规解读[00:02/00:03]", message());

        // Next moves to the following track and previous returns to the first one played.
        fm.findViewById(R.id.next_sound).performClick();
        until(player::isPlaying);
        assertTrue(message().startsWith("午间路况：杭州绕城["));
        fm.findViewById(R.id.pre_sound).performClick();
        until(player::isPlaying);
        assertTrue(message().startsWith("货车限行新规解读["));
    }

    private ListView list(int tab) {
        return (ListView) root(tab).findViewById(R.id.list);
    }

    private View root(int tab) {
        // Reads the adapter's fms field and the fragment's view; getView is null until that
        // fragment's view exists.
        return ((FMTabAdapter) ((ViewPager) fm.findViewById(R.id.viewpager)).getAdapter()).fms.get(tab).getView();
    }

    private View view(int tab, int id) {
        return root(tab).findViewById(id);
    }

    private String message() {
        return ((TextView) fm.findViewById(R.id.message)).getText().toString();
    }

    private void assertPlayIcon(int drawable) {
        // Compares the resource id the play button's drawable was created from.
        assertEquals(drawable, shadowOf(((ImageButton) fm.findViewById(R.id.play_or_pause)).getDrawable()).getCreatedFromResId());
    }

    /** The row on screen (not a fresh one) shows the selected background. */
    private void assertMarked(ListView list, int row) {
        // Idles 20 ms so the adapter can rebind; subtracting the first visible position turns an
        // adapter position into a child index, e.g. row 1 with position 0 visible at top is child
        // 1.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        int selected = fm.getResources().getColor(R.color.selected_bg);
        assertEquals(selected, ((ColorDrawable) list.getChildAt(row - list.getFirstVisiblePosition()).getBackground()).getColor());
    }

    /** Opens a picker (once its options have loaded) and confirms the option of that name. */
    private void pick(View opener, String option) {
        // Retried until a shown dialog lists the option: if the options have not loaded yet the
        // dialog is dismissed and the opener tapped again; on success the dialog is left open.
        until(() -> {
            opener.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            if (Arrays.asList(wheel().getDisplayedValues()).contains(option)) return true;
            d.dismiss();
            return false;
        });
        // The option is known to be listed, so indexOf finds it; the wheel is set to that index
        // and confirmed.
        wheel().setValue(Arrays.asList(wheel().getDisplayedValues()).indexOf(option));
        tap("确定");
    }

    private static NumberPicker wheel() {
        // The first NumberPicker in the latest dialog's view tree.
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).get(0);
    }
}
