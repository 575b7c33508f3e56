// Stand-in for AndroidX's FragmentManager: keeps added fragments by tag and a back stack of entries.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class FragmentManagerImpl {
    public final ArrayList added = new ArrayList();
    public final ArrayList backStack = new ArrayList();
    public final ArrayList backStackChangeListeners = new ArrayList();
    public final ArrayList pendingActions = new ArrayList();
    public BackStackEntry transitioningRecord;

    public FragmentManagerImpl() {
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public void add(Fragment f, String tag) {
        f.tag = tag;
        added.add(f);
    }

    // The most recently added fragment wins when two share a tag.
    public Fragment findByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = (Fragment) added.get(i);
            if (tag != null && tag.equals(f.tag)) return f;
        }
        return null;
    }

    // Serves the call BackStackCallback makes (id -1, flags 0): the top entry is popped.
    public boolean popBackStackState(ArrayList records, ArrayList isRecordPop, int id, int flags) {
        if (backStack.isEmpty()) return false;
        records.add(backStack.remove(backStack.size() - 1));
        isRecordPop.add(Boolean.TRUE);
        return true;
    }

    public static Set fragmentsOf(BackStackEntry entry) {
        LinkedHashSet fragments = new LinkedHashSet();
        for (Object op : entry.ops) {
            Fragment f = ((OpHolder) op).fragment;
            if (f != null) fragments.add(f);
        }
        return fragments;
    }
}
