/*
 * Resumes a suspended DataOwner.setup call. invokeSuspend stores the resumed result, sets the sign
 * bit of label and re-enters setup with this object, returning setup's result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SetupContinuation extends ContinuationImpl {
   public boolean flag;
   public int label;
   public final DataOwner owner;
   public Mutex data;
   public Object result;

   public SetupContinuation(DataOwner owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.setup(null, this);
   }
}
