// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.a.w;

import android.util.Log;

/** Checks and logging. */
public class a_2 {
    private static final String TAG = "Ads";

    /** Returns the object, or throws with the message when it is null. */
    public static <T> T j(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void m2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void h2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
