// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.a;

/** Hears a banner's or a native loader's events. */
public class c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** An ad was loaded. */
    public void D() {
    }

    /** The request failed with this error code. */
    public void s(int errorCode) {
    }
}
