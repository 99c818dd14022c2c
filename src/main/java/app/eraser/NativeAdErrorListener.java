package app.eraser;

import android.view.View;

import c.b.b.a.a.c_2;

import com.cyvefen.mansixpackeditors.MainActivity;

/** When no native ad loads, shows the placeholder banner in its place. */
public class NativeAdErrorListener extends c_2 {
    public final MainActivity activity;

    public NativeAdErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void s(int errorCode) {
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.bannerView.setVisibility(View.VISIBLE);
    }
}
