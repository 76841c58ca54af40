package com.galnoza.repair.weibo;

import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnoza.repair.R;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps shared by the car circle tests: fresh users on the stand-in server, the screens, waiting for them. */
class Circle {
    static final DataManager dm = server();
    private static int next = (int) (System.nanoTime() % 90000000);

    private static DataManager server() {
        TestServer.start();
        return DataManager.getInstance();
    }

    /** Registers a fresh user and leaves it logged in, as the login screen does. */
    static UserParam user() {
        UserParam u = new UserParam();
        u.username = "137" + String.format("%08d", ++next);
        u.password = "pw";
        TestServer.dropSession();
        UserParam me = await(dm.doReg(u, await(dm.getValidCode(u)).data.validateCode)).data;
        EntityConstants.saveLogInfo(me);
        return me;
    }

    static void as(UserParam who) {
        UserParam u = new UserParam();
        u.username = who.account;
        u.password = "pw";
        TestServer.dropSession();
        EntityConstants.saveLogInfo(await(dm.doLogin(u)).data);
    }

    static TweetParam post(String content, Integer... images) {
        Map<String, Object> m = new HashMap<>();
        m.put("content", content);
        if (images.length > 0) m.put("imageParams", TextUtils.join(",", images));
        return await(dm.addTweet(m)).data;
    }

    static int upload(String path) {
        return await(dm.postWbImage(new ArrayList<>(Collections.singletonList(path)))).data;
    }

    static String picture(File file, int color) {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /** The home screen opened on the car circle tab. */
    static MainActivity home() {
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
            for (int i = 0; !l.isLayoutRequested() && i < l.getChildCount(); i++) {
                Object o = l.getItemAtPosition(l.getFirstVisiblePosition() + i);
                if (o instanceof TweetParam && ((TweetParam) o).tid == tid) found[0] = l.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String footer(View root) {
        ListView l = rows(root);
        return ((TextView) ((HeaderViewListAdapter) l.getAdapter()).getView(l.getCount() - 1, null, l)).getText().toString();
    }

    /** Scrolls to the last post (the footer is not selectable) and lets the list see it, as a user's fling ending there does. */
    static void scrollToEnd(View root) {
        ListView l = rows(root);
        l.setSelection(l.getCount() - 2);
        until(() -> l.getLastVisiblePosition() >= l.getCount() - 2);
        list(root).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Answers "是" to the confirmation dialog just shown. */
    static void confirm(String question) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static Intent started(Activity from, Class<?> type) {
        Intent[] i = new Intent[1];
        until(() -> (i[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        return i[0];
    }

    static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) return t;
        }
        return null;
    }

    /** The camera folder of the device's storage, which the gallery walks. */
    static File camera() {
        File storage = Environment.getExternalStorageDirectory();
        StorageManager volumes = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(volumes).addStorageVolume(new StorageVolumeBuilder("sd", storage, "SD", Process.myUserHandle(), "mounted").build());
        return new File(storage, "DCIM/Camera");
    }

    static EditText popupEdit() {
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
        return grid.getChildCount() > i ? grid.getChildAt(i).getClass().getSimpleName() : "";
    }
}
