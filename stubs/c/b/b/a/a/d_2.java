// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.e.a.zj2;

/** A built native ad loader: its context and the loader that requests ads. */
public class d_2 {
    public final Context a;
    public final zj2 b;

    public d_2(Context context, zj2 loader) {
        this.a = context;
        this.b = loader;
    }
}
