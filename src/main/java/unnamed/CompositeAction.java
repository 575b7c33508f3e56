package unnamed;

import kotlin.Unit;

public final class CompositeAction implements GuardTask {
   public final byte kind;
   public final GuardTask first;
   public final GuardTask second;

   public CompositeAction(GuardTask first, GuardTask second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Both kinds run first and then second with the same value; if first throws, second never runs.
    */
   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      GuardTask second = this.second;
      GuardTask first = this.first;
      switch (kind) {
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
