// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import c.b.b.a.a.c_2;

/** Builds a native ad loader and, once built, requests ads with it. */
public class zj2 {
    private ii2 errorListener;

    public void q5(f5 loadedListener) throws RemoteException {
    }

    public void M4(ii2 errorListener) throws RemoteException {
        this.errorListener = errorListener;
    }

    public zj2 y5() throws RemoteException {
        return this;
    }

    /** Requests a native ad; no ad server is reached, so the error listener hears the failure. */
    public void o5(rl2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.listener.s(c_2.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
