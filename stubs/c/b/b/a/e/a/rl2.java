// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

/** An ad request. */
public class rl2 {
    public rl2(ul2 params) {
    }
}
