// Stand-in for AndroidX's BackStackRecord: the ops (OpHolder) of one transaction.
package unnamed;

import java.util.ArrayList;

public class BackStackEntry {
    public final ArrayList ops = new ArrayList();
}
