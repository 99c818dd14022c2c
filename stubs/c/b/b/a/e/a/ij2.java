// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import android.content.Context;

/** Starts a native ad loader for an ad unit. */
public class ij2 {
    public ij2(cj2 clientFactory, Context context, String adUnitId, na adapterCreator) {
    }

    public zj2 b(Context context, boolean remote) {
        return new zj2();
    }
}
