// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

/** Hears the interstitial's events. */
public class AdListener {
    /** The ad was closed. */
    public void r() {
    }
}
