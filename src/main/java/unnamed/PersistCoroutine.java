/*
 * Coroutine body that replies to a Store with a prepared map when it runs. invoke uses create to
 * build a fresh copy bound to the given continuation, then runs that copy at once with Unit.
 * invokeSuspend rethrows a failed result and otherwise sends the map through store.success,
 * returning Unit. The kind byte only passes from copy to copy, because all three branches do the
 * same work.
 */
package unnamed;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PersistCoroutine extends SuspendLambda implements SuspendFunction {
   public final byte kind;
   public final Store store;
   public final HashMap map;

   public PersistCoroutine(Store store, HashMap map, Continuation continuation, byte kind) {
      // The 2 passed to the superclass is the arity of invoke, which takes a scope and a
      // completion.
      super(2, continuation);
      this.kind = kind;
      this.store = store;
      this.map = map;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      switch (this.kind) {
         case 0:
            return ((PersistCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((PersistCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((PersistCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      HashMap map = this.map;
      Store store = this.store;
      switch (this.kind) {
         case 0:
            return new PersistCoroutine(store, map, continuation, (byte)0);
         case 1:
            return new PersistCoroutine(store, map, continuation, (byte)1);
         default:
            return new PersistCoroutine(store, map, continuation, (byte)2);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      HashMap map = this.map;
      Store store = this.store;
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch (this.kind) {
         case 0:
            // A failed result is rethrown here before success is sent, so the store gets no reply
            // on failure.
            ResultKt.throwOnFailure(result);
            store.success(map);
            return Unit.INSTANCE;
         case 1:
            ResultKt.throwOnFailure(result);
            store.success(map);
            return Unit.INSTANCE;
         default:
            ResultKt.throwOnFailure(result);
            store.success(map);
            return Unit.INSTANCE;
      }
   }
}
