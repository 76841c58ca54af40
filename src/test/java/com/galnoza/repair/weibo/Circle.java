package com.galnoza.repair.weibo;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galnoza.repair.R;
import com.galnoza.repair.Screens;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.weibo.adapter.AddPicture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Steps shared by the car circle tests: the screens, waiting for them (other shared steps: Screens). */
class Circle {
    /**
     * Loading this class starts TestServer before DataManager is first fetched, so every helper
     * talks to the running server.
     */
    static final DataManager dm = server();

    private static DataManager server() {
        TestServer.start();
        return DataManager.getInstance();
    }

    /**
     * The session is dropped first so the login is fresh. The returned login data is then saved as
     * the app's current user, which later posts and screens use. The password sent is always pw.
     */
    static void as(UserParam who) {
        UserParam u = new UserParam();
        u.username = who.account;
        u.password = "pw";
        TestServer.dropSession();
        EntityConstants.saveLogInfo(await(dm.doLogin(u)).data);
    }

    static TweetParam post(String content, Integer... images) {
        // Without images the request has no imageParams key. With images, the ids from upload are
        // sent comma separated, e.g. 4,7.
        return await(dm.addTweet(images.length == 0 ? map("content", content) : map("content", content, "imageParams", TextUtils.join(",", images)))).data;
    }

    static int upload(File picture) {
        // Returns the id the server gave the uploaded picture, which is later passed to post.
        return await(dm.postWbImage(new ArrayList<>(Collections.singletonList(picture.getPath())))).data;
    }

    /** The home screen opened on the car circle tab. */
    static MainActivity home() {
        // The tab is set before the activity is built, so the activity opens on the car circle,
        // tab3.
        MainActivity.switchFragment(3);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static PullToRefreshListView list(View root) {
        return (PullToRefreshListView) root.findViewById(R.id.listView);
    }

    static ListView rows(View root) {
        return list(root).getRefreshableView();
    }

    static TweetParam[] items(View root) {
        // The list's adapter wraps the post adapter together with header and footer views, so
        // counting the wrapped adapter gives only the posts.
        HeaderViewListAdapter a = (HeaderViewListAdapter) rows(root).getAdapter();
        TweetParam[] t = new TweetParam[a.getWrappedAdapter().getCount()];
        for (int i = 0; i < t.length; i++) t[i] = (TweetParam) a.getWrappedAdapter().getItem(i);
        return t;
    }

    /** The row shown for a post, once it is on screen. */
    static View row(View root, int tid) {
        View[] found = new View[1];
        until(() -> {
            ListView l = rows(root);
            // Nothing is read while a layout is pending, since the children may still be stale.
            // Child i shows position firstVisiblePosition + i. The instanceof check skips header
            // and footer positions.
            for (int i = 0; !l.isLayoutRequested() && i < l.getChildCount(); i++) {
                Object o = l.getItemAtPosition(l.getFirstVisiblePosition() + i);
                if (o instanceof TweetParam && ((TweetParam) o).tid == tid) found[0] = l.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String footer(View root) {
        return Screens.footer(rows(root));
    }

    /** Scrolls to the last post (the footer is not selectable) and lets the list see it, as a user's fling ending there does. */
    static void scrollToEnd(View root) {
        ListView l = rows(root);
        // The footer is the last position, count - 1, so count - 2 is the last post. For example,
        // with count 22, position 20 is selected.
        l.setSelection(l.getCount() - 2);
        until(() -> l.getLastVisiblePosition() >= l.getCount() - 2);
        // Calling the idle scroll callback directly acts as the end of a fling, after which the
        // list loads its next page.
        list(root).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Answers "是" to the confirmation dialog just shown. */
    static void confirm(String question) {
        assertEquals(question, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static Intent started(Activity from, Class<?> type) {
        // Waits until the activity has started something, then hands it to next with the expected
        // type.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        // Returns the first view of the type whose text matches, or any view of the type when text
        // is null. Returns null when no view qualifies.
        for (T t : views(v, type)) if (text == null || text.equals(text(t))) return t;
        return null;
    }

    /** The camera folder of the device's storage, which the gallery walks. */
    static File cameraFolder() {
        File storage = Environment.getExternalStorageDirectory();
        StorageManager volumes = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // The external storage directory is registered as a mounted volume so that storage queries
        // list it, and the gallery then finds DCIM/Camera.
        shadowOf(volumes).addStorageVolume(new StorageVolumeBuilder("sd", storage, "SD", Process.myUserHandle(), "mounted").build());
        return new File(storage, "DCIM/Camera");
    }

    static EditText popupEdit() {
        // Reads the latest popup window, the comment box that tapping a comment button or a
        // comment opens.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (EditText) w.getContentView().findViewById(R.id.popup_live_comment_edit);
    }

    static void send(String text) {
        popupEdit().setText(text);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_live_comment_send).performClick();
    }

    /** Taps the "+" cell, which follows the n pictures chosen (four cells a row). */
    static void tapAdd(View root, int n) {
        AddPicture add = find(root, AddPicture.class, null);
        until(() -> add.getWidth() > 0);
        // Cells are square, a quarter of the view's width. With n = 5, x and y are both 1.5 cells,
        // which is the second cell of the second row. Down and up at the same point and time make
        // a tap.
        float cell = add.getWidth() / 4f, x = (n % 4 + 0.5f) * cell, y = (n / 4 + 0.5f) * cell;
        long now = SystemClock.uptimeMillis();
        add.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps "+" after the n chosen pictures and waits for the folders: camera, album, then the others. */
    static GridView folders(View root, int n) {
        tapAdd(root, n);
        until(() -> find(root, GridView.class, null) != null && find(root, GridView.class, null).isShown()
                && cell(find(root, GridView.class, null), 0).equals("GridItem"));
        return find(root, GridView.class, null);
    }

    /** Opens the album (the camera's pictures) and waits for them. */
    static void album(GridView grid) {
        grid.getChildAt(1).performClick();
        until(() -> cell(grid, 0).equals("GridItemSimple"));
    }

    private static String cell(GridView grid, int i) {
        // Gives an empty name while the grid has no child at i, so the polls above keep waiting.
        return grid.getChildCount() > i ? grid.getChildAt(i).getClass().getSimpleName() : "";
    }
}
