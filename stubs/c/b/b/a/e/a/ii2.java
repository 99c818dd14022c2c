// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import c.b.b.a.a.c_2;

/** Carries the app's ad listener. */
public class ii2 {
    public final c_2 listener;

    public ii2(c_2 listener) {
        this.listener = listener;
    }
}
