/*
 * Resumes a suspended LoadOwner.load call. Its fields keep the context, Mutex, type and progress
 * label between suspensions. invokeSuspend stores the resumed result, sets the sign bit of label
 * and re-enters load with this object, returning whatever load returns.
 */
package unnamed;

import android.content.Context;

public final class LoadContinuation extends ContinuationImpl {
   public Context context;
   public int label;
   public final LoadOwner owner;
   public Mutex state;
   public Object result;
   public Class type;

   public LoadContinuation(LoadOwner owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.load(null, null, this);
   }
}
