/*
 * Starts a pop of the top back stack entry when the fragment manager asks for operations to run.
 * generateOps marks that entry as the manager's transitioningRecord, flags its fragments as
 * transitioning, and hands the pop to popBackStackState. That call fills the shared records and
 * isRecordPop lists, and its return value is what this method reports.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BackStackCallback implements OpGenerator {
   public final FragmentManagerImpl manager;

   public BackStackCallback(FragmentManagerImpl manager) {
      this.manager = manager;
   }

   @Override
   public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
      FragmentManagerImpl manager = this.manager;
      ArrayList listeners = manager.backStackChangeListeners;
      if (FragmentManagerImpl.isLoggingEnabled(2)) {
         StringBuilder message = new StringBuilder();
         message.append("FragmentManager has the following pending actions inside of prepareBackStackState: ");
         message.append(manager.pendingActions);
         Log.v("FragmentManager", message.toString());
      }

      boolean handled;
      // With nothing to pop, no records are added and the caller is told nothing was handled.
      if (manager.backStack.isEmpty()) {
         Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
         handled = false;
      } else {
         BackStackEntry entry = (BackStackEntry)manager.backStack.get(manager.backStack.size() - 1);
         // The top entry is stored on the manager before its fragments are flagged and before the
         // pop runs.
         manager.transitioningRecord = entry;
         Iterator ops = entry.ops.iterator();

         while (ops.hasNext()) {
            Fragment fragment = ((OpHolder)ops.next()).fragment;
            // An op may carry no fragment, so null fragments are skipped.
            if (fragment != null) {
               fragment.transitioning = true;
            }
         }

         handled = manager.popBackStackState(records, isRecordPop, -1, 0);
      }

      // Listeners are consulted only when some exist and the pop added at least one record. The
      // fragments of every record are merged into a LinkedHashSet, so each fragment appears once,
      // in record order.
      if (!listeners.isEmpty() && records.size() > 0) {
         ((Boolean)isRecordPop.get(records.size() - 1)).getClass();
         LinkedHashSet fragments = new LinkedHashSet();
         Iterator iterator = records.iterator();

         while (iterator.hasNext()) {
            fragments.addAll(FragmentManagerImpl.fragmentsOf((BackStackEntry)iterator.next()));
         }

         iterator = listeners.iterator();

         while (iterator.hasNext()) {
            if (iterator.next() != null) {
               Failures.raise();
               return false;
            }

            Iterator fragmentIterator = fragments.iterator();
            if (fragmentIterator.hasNext()) {
               Fragment fragment = (Fragment)fragmentIterator.next();
               throw null;
            }
         }
      }

      return handled;
   }
}
