// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

import c.b.b.a.e.a.rl2;

/** A full-screen ad that never loads, so it is never shown. */
public class InterstitialAd {
    public final Loader a = new Loader();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Whether an ad is loading. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void g() {
    }

    public static class Loader {
        /** Requests an ad; no ad server is reached, so nothing loads. */
        public void b(rl2 request) {
        }
    }
}
