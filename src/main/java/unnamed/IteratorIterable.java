package unnamed;

import java.util.Iterator;

/**
 * Adapter from an existing {@link Iterator} to {@link Sequence}.
 * Each caller receives the same iterator, so iterate the wrapper only once.
 */
public final class IteratorIterable implements Sequence {
   /**
    * Not copied, so advancing it elsewhere also advances this sequence.
    */
   public final Iterator source;

   public IteratorIterable(Iterator source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return this.source;
   }
}
