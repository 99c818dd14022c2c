// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ad is ever loaded.
package c.b.b.a.e.a;

import java.util.HashSet;
import java.util.Set;

/** An ad request's parameters. */
public class ul2 {
    /** Test device ids. */
    public final Set<String> d = new HashSet<>();
}
