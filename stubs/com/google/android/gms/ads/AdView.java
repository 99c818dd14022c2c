// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import c.b.b.a.a.c_2;
import c.b.b.a.a.e_2;

/** A banner that stays empty: each request fails on the main looper. */
public class AdView extends View {
    private c_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request; the listener set by then hears the failure. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.s(c_2.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
