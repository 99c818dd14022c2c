// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import android.os.RemoteException;

import c.b.b.a.a.u.k;

/** The native ad that a loader hands out, with the engine behind it. */
public class x4 extends k {
    public final Engine a = new Engine();

    public static class Engine {
        public void destroy() throws RemoteException {
        }
    }
}
