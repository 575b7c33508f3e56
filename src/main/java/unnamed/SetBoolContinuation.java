/*
 * Resumes a suspended setBool call on SharedPreferencesApiRegistrar. invokeSuspend keeps the
 * resumed result, sets the sign bit of label, then calls setBool again with null, false and this
 * object and returns its result.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;

public final class SetBoolContinuation extends ContinuationImpl {
   public final SharedPreferencesApiRegistrar registrar;
   public int label;
   public Object result;

   public SetBoolContinuation(SharedPreferencesApiRegistrar registrar, Continuation continuation) {
      super(continuation);
      this.registrar = registrar;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.registrar.setBool(null, false, this);
   }
}
