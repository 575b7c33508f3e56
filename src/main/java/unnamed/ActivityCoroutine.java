/*
 * Finds every activity that answers a launcher intent, keeps each package name once, and passes
 * the list (or null on failure) to a ShareFilesContinuation of kind 8 launched on Scopes.main with
 * the store as its reply sink. invoke always builds a fresh copy through create and runs it
 * straight away, so each run starts with the same activity, store and kind.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.lanrario.onexray.MainActivity;

/** Kind 12 lists the launcher apps for frosty/apps. */
public final class ActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;
   public final Store store;
   public final byte kind;

   public ActivityCoroutine(MainActivity activity, Store store, Continuation continuation, byte kind) {
      super(2, continuation);
      this.activity = activity;
      this.store = store;
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ActivityCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new ActivityCoroutine(activity, store, continuation, kind);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumption carries a failure; the body never suspends, so result is
      // otherwise Unit from invoke.
      ResultKt.throwOnFailure(result);
      // The packages that have a launcher entry, each once; null when the package manager fails.
      ArrayList<String> packages = new ArrayList<>();
      try {
         Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
         for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(launcher, 0)) {
            // An app with two launcher activities yields two entries here but one package in the
            // list.
            if (!packages.contains(info.activityInfo.packageName)) packages.add(info.activityInfo.packageName);
         }
      } catch (RuntimeException error) {
         AppLog.warn("Frosty apps: launcher apps unavailable", error);
         // Null, not an empty list, lets the reply tell a failed query from a device with no
         // launcher apps.
         packages = null;
      }
      // The answer is given on the main thread.
      CoroutineBuilders.launch(Scopes.main, null, null, new ShareFilesContinuation(packages, (ReplySink) store, null, (byte) 8), 3);
      return Unit.INSTANCE;
   }
}
