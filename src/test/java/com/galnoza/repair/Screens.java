package com.galnoza.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/** What the tests share: a fresh start, users, waiting, taps, the next screen, the host's camera, gallery and position. */
public class Screens {
    /**
     * Seeded from the clock so mobiles and picture names from separate loads of this class are
     * unlikely to repeat on a server that keeps accounts. It stays below 90000000, so %08d always
     * gives 8 digits.
     */
    private static int next = (int) (System.nanoTime() % 90000000);

    public interface Check {
        boolean ok() throws Exception;
    }

    /** The server up, logged out, and the home screen's statics as a new process has them. */
    public static void fresh() {
        // The session is dropped before the login info is cleared, so neither the server nor the
        // app still sees an earlier test's user.
        TestServer.start();
        TestServer.dropSession();
        EntityConstants.clearLogInfo();
        // These statics survive between tests, so an earlier test's home screen or tab would
        // otherwise carry over.
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "wanted", 0);
    }

    /** Logs a seed account in (password 123456), as the login screen leaves it. */
    public static UserParam login(String mobile) {
        UserParam u = new UserParam();
        u.username = mobile;
        u.password = "123456";
        TestServer.start();
        UserParam me = TestServer.await(DataManager.getInstance().doLogin(u)).data;
        EntityConstants.saveLogInfo(me);
        return me;
    }

    /** Logs in from the login screen (until it closes), which also stores the user row some screens go by. */
    public static void signIn(String mobile, String password) {
        EntityConstants.clearLogInfo();
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.phone, mobile);
        type(a, R.id.password, password);
        click(a, R.id.btnSure);
        until(a::isFinishing);
    }

    public static String mobile() {
        // For example, next 1234 becomes 1235, giving "13700001235".
        return "137" + String.format("%08d", ++next);
    }

    /** Registers a fresh mobile (password "pw") and leaves it logged in, as the register screen does. */
    public static UserParam user() {
        UserParam u = new UserParam();
        u.username = mobile();
        u.password = "pw";
        TestServer.start();
        // Without a session, the registration is not sent with an earlier login's cookie.
        TestServer.dropSession();
        DataManager dm = DataManager.getInstance();
        // The code is taken from the getValidCode answer, so no SMS is read. That request must be
        // answered before doReg is sent.
        UserParam me = TestServer.await(dm.doReg(u, TestServer.await(dm.getValidCode(u)).data.validateCode)).data;
        EntityConstants.saveLogInfo(me);
        return me;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Takes key/value pairs. Keys must be Strings, an odd count throws, and a repeated key
        // keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A screen the routes start from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper, its clock going on, until the check holds (a failing check counts as not yet). */
    public static void until(Check c) {
        // Allows at most 1000 rounds, each moving the looper clock 10 ms and sleeping 10 ms, so
        // about 10 s. The sleep lets network threads post their answers.
        for (int i = 0; i < 1000 && !holds(c); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The check is evaluated again here, and the message carries the latest toast to show what
        // the screen said instead.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), holds(c));
    }

    private static boolean holds(Check c) {
        try {
            return c.ok();
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    /** Waits for this toast, then clears the toasts. */
    public static void toastIs(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts stops the next toastIs from matching this same toast.
        ShadowToast.reset();
    }

    /** A tap; ButterKnife's one-tap-a-frame guard is reset first (a test's end may drop its reset). */
    public static void tap(View v) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    /** A tap on the view, then the frame ends. */
    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
        // Running the frame also runs the tasks the tap posted, including ButterKnife's re-enable
        // of clicks.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the item with this text in the dialog on top (an action sheet, a picker's 确定). */
    public static void tap(String label) {
        // The first view in tree order with exactly this text is tapped; only the latest dialog is
        // searched.
        for (TextView v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (label.equals(text(v))) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Presses a button of the alert dialog on top. */
    public static void press(int button) {
        // Idling before the press lets the dialog finish showing, and idling after runs what the
        // click posted.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static Intent next(Activity a, Class<?> screen) {
        // Each call takes one intent off the queue, so starts must be checked in the order they
        // happened. If nothing was started, i is null and this throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens the screen the activity started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, next(from, screen));
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The view of this id in the list adapter's row (headers counted). */
    public static View cell(ListView l, int row, int id) {
        // With a null convertView, each call builds a new row view rather than returning the one
        // on screen.
        return l.getAdapter().getView(row, null, l).findViewById(id);
    }

    public static String text(ListView l, int row, int id) {
        return text(cell(l, row, id));
    }

    public static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The views of this type in the tree, in order. */
    public static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    /** The rows a list shows, without its header and footer. */
    public static int rows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    public static boolean refreshing(PullToRefreshListView l) {
        // Reads the list's private flag through reflection, since no accessor for it is called
        // here.
        return ReflectionHelpers.getField(l, "mRefreshing");
    }

    /** Pulls the screen's list down with no network, then with the session gone: each pull ends, the first with a toast, the second at the login screen. */
    public static void failedPulls(Activity a) {
        PullToRefreshListView l = (PullToRefreshListView) a.findViewById(R.id.listView);
        TestServer.offline();
        // Clearing the toasts first means the check below only passes on this pull's own toast.
        ShadowToast.reset();
        l.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> !refreshing(l) && ShadowToast.getLatestToast() != null);
        // This also ends offline(), because it replaces the failing cookie handler: the second
        // pull reaches the server, but without a session.
        TestServer.dropSession();
        l.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> !refreshing(l));
        next(a, LoginActivity.class);
    }

    /** The text of a list's last row, its footer. */
    public static String footer(ListView l) {
        ListAdapter a = l.getAdapter();
        // Assumes the footer is the adapter's last item and that it is a TextView.
        return text(a.getView(a.getCount() - 1, null, l));
    }

    /** The host's position, as its positioning has it last. */
    public static void locate(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix is stamped with the current time, so it reads as fresh rather than old.
        l.setTime(System.currentTimeMillis());
        // The provider is enabled as well as given a last fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** A small picture of one colour at this place. */
    public static File picture(File f, int color) {
        // The parent directory is created first; otherwise the FileOutputStream would throw for a
        // new cache path.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    public static File picture() {
        // Uses the same counter as mobile(), so each picture gets its own file name.
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + (++next) + ".png"), Color.GRAY);
    }

    /** The gallery answering with a picture, returned. */
    public static File gallery(Activity a) {
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File pic = picture();
        // Answers with a file: Uri to a newly written picture, as a gallery pick would.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        return pic;
    }

    /** The camera, as the host runs it: writes the photo where asked and answers OK. */
    public static void camera(Activity a) {
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The photo goes to the path the screen put in EXTRA_OUTPUT. The result carries no data,
        // as a camera answers when told where to save.
        picture(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }
}
