/*
 * Runs the app once under Robolectric with native graphics, against a StandInServer on the port
 * named in the server.url property. It builds SplashActivity and advances the main looper 1.5 s.
 * It then builds whatever activity the splash started, from that same intent, and gives it about 3
 * s of real time and looper work to load. It prints the top activity's class and visible texts and
 * draws its decor view into a PNG. The server is stopped in a finally block whether or not these
 * steps succeed.
 */
package com.galnoza.repair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnoza.repair.module.SplashActivity;
import com.galnoza.repair.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the stand-in server on 127.0.0.1, then the app from its launcher activity
 * under Robolectric; prints the activity on top with its texts and saves a PNG of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from server.url, the property the app's client reads, so the server
        // listens where the app will connect.
        StandInServer server = StandInServer.start(new URL(System.getProperty("server.url")).getPort());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advancing the looper clock 1.5 s lets the splash's delayed posts run. If the splash
            // has started nothing by then, next is null and the run fails on the following line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // asSubclass throws ClassCastException if the started component isn't an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity top = Robolectric.buildActivity(type, next).setup().get();
            // Thirty rounds of a 100 ms sleep plus an idle, about 3 s in all, let background
            // answers post back and be handled on the main thread.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = top.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("Activity on top: " + top.getClass().getName());
            System.out.println("Texts: " + texts);
            // Math.max keeps each side at least 1 pixel, because createBitmap rejects a zero width
            // or height, as a window that was never laid out would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The start.png property overrides the output path. The default target/start.png is
            // resolved against the working directory, so the printed path is absolute.
            File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth-first in child order, and an invisible or gone view skips its whole subtree.
     * Each TextView with text, buttons included, adds that text in brackets, for example "[Login]
     * [Register] ".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
