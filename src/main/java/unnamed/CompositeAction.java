/*
 * Runs two completion handlers in turn with the same value and returns Unit. Both kind values
 * behave the same: first runs before second, so if first throws, second is never invoked.
 */
package unnamed;

import kotlin.Unit;

public final class CompositeAction implements CompletionHandler {
   public final byte kind;
   public final CompletionHandler first;
   public final CompletionHandler second;

   public CompositeAction(CompletionHandler first, CompletionHandler second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      CompletionHandler second = this.second;
      CompletionHandler first = this.first;
      switch (this.kind) {
         case 0:
            first.invoke(value);
            second.invoke(value);
            return Unit.INSTANCE;
         default:
            first.invoke(value);
            second.invoke(value);
            return Unit.INSTANCE;
      }
   }
}
