// Stand-in for AndroidX's FragmentManager.OpGenerator: adds the records to run and whether each pops.
package unnamed;

import java.util.ArrayList;

public interface OpGenerator {
    boolean generateOps(ArrayList records, ArrayList isRecordPop);
}
