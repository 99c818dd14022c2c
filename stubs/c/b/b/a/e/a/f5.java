// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import c.b.b.a.a.u.k;

/** Carries the app's native-ad-loaded listener. */
public class f5 {
    public final k.OnLoadedListener listener;

    public f5(k.OnLoadedListener listener) {
        this.listener = listener;
    }
}
