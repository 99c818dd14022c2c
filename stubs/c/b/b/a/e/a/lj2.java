// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

/** The SDK's shared objects. */
public class lj2 {
    public static final lj2 j = new lj2();
    public final cj2 b = new cj2();
}
