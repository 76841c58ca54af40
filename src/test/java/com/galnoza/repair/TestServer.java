package com.galnoza.repair;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * The stand-in server, started once per test JVM on a free port. It is loaded by the system class
 * loader, so it outlives Robolectric's sandboxes; the system property "standin.url" tells it runs.
 */
public class TestServer {

    /**
     * Starts the server if needed and points "server.url" (read by HttpClient) at it; returns the URL.
     * Also lets ButterKnife take a click again: its debounce flag is static and a test may end before it resets.
     */
    public static synchronized String start() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        String url = System.getProperty("standin.url");
        if (url == null) {
            try {
                // Loaded through the system class loader and called by reflection, so every
                // sandbox reaches the same server class and its state, not a sandbox copy.
                Class<?> c = Class.forName("com.galnoza.repair.server.StandInServer", true, ClassLoader.getSystemClassLoader());
                // Port 0 lets start pick a free port, which port() then reports.
                url = "http://127.0.0.1:" + c.getMethod("port").invoke(c.getMethod("start", int.class).invoke(null, 0)) + "/";
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Set only once per JVM; later calls reuse this URL instead of starting another
            // server.
            System.setProperty("standin.url", url);
        }
        System.setProperty("server.url", url);
        return url;
    }

    public static String url() {
        return start();
    }

    /** Forgets the session cookie, as a fresh install would. */
    public static void dropSession() {
        // Replacing the default handler also ends offline().
        CookieHandler.setDefault(new CookieManager());
    }

    /** Every request fails, as with no network, until the next dropSession. */
    public static void offline() {
        CookieHandler.setDefault(new CookieManager() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
                // Any client that reads cookies from the default handler fails its request with
                // this IOException before sending it.
                throw new IOException("offline");
            }
        });
    }

    /** Subscribes and runs the main looper until the first item (or error) arrives, as a screen would get it. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> o) {
        final AtomicReference<Object> box = new AtomicReference<>();
        // first() makes the subscription end after one item. An item and an error share one box,
        // so a null item would look like no answer.
        o.first().subscribe(box::set, box::set);
        // Up to 1000 sleeps of 10 ms, about 10 s. idleMainLooper runs what is due without moving
        // the clock.
        for (int i = 0; box.get() == null && i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (box.get() instanceof Throwable) throw new AssertionError((Throwable) box.get());
        if (box.get() == null) throw new AssertionError("no answer within 10 s");
        return (T) box.get();
    }
}
