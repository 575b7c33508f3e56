// Stand-in for gomobile's Seq (the Java side of the Go core's bindings): the stand-in core keeps
// no Go objects, so references are only counted, never released across to Go.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    /** A Java object that stands for a Go object with the given refnum. */
    public interface Proxy {
        int incRefnum();
    }

    /** Go-side references per refnum. */
    static final Map<Integer, Integer> refs = new HashMap<>();

    /** Takes one more Go reference for a refnum handed across. */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        refs.merge(refnum, 1, Integer::sum);
    }

    /** Records the proxy's first reference when it is made. */
    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        refs.putIfAbsent(refnum, 1);
    }
}
