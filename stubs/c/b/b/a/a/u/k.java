// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.a.u;

/** A native ad. */
public abstract class k {
    /** Hears that a native ad was loaded. */
    public interface OnLoadedListener {
        void onLoaded(k ad);
    }
}
