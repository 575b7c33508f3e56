/*
 * Continuation whose body rethrows a failed result and otherwise returns the resumed result
 * unchanged.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ReturnContinuation extends RestrictedContinuation {
   public ReturnContinuation(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      return result;
   }
}
