// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import android.content.Context;

/** Prepares a request for a context. */
public class qi2 {
    public static rl2 a(Context context, rl2 request) {
        return request;
    }
}
