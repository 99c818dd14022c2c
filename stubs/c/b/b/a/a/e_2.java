// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.a;

/** A banner request. */
public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
