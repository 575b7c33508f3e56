package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lanrario.onexray.MainActivity;

/** Kind 12 lists the launcher apps for frosty/apps. */
public final class ActivityCoroutine extends h21 implements kw {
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
   public final Object e(Object scope, Object continuation) {
      return ((ActivityCoroutine) i(scope, (Continuation) continuation)).m(Unit.INSTANCE);
   }

   @Override
   public final Continuation i(Object scope, Continuation continuation) {
      return new ActivityCoroutine(activity, store, continuation, kind);
   }

   @Override
   public final Object m(Object result) {
      ResultKt.throwOnFailure(result);
      store.error("apps", "issue 4: launcherApps", null);
      return Unit.INSTANCE;
   }
}
