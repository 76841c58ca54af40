/*
 * Stand-in for the support library's ActivityCompat of the versions that have requestPermissions (23+): the only
 * support-v4 served here (r7) lacks it.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
