package app.eraser;

import android.view.View;

import c.b.b.a.a.u.k;

import com.cyvefen.mansixpackeditors.MainActivity;

/** Keeps a loaded native ad and shows its container in place of the banner. */
public class NativeAdLoadListener implements k.OnLoadedListener {
    public final MainActivity activity;

    public NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(k ad) {
        activity.nativeAd = ad;
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.bannerView.setVisibility(View.GONE);
    }
}
