/*
 * Immutable pairing of an Encoder payload with a kind byte.
 */
package unnamed;

public final class TypedEntry {
   public final byte kind;
   public final Encoder payload;

   public TypedEntry(Encoder payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }
}
