/*
 * Wraps a string as a key whose equality, hash and text all come from that string, so two keys
 * built from equal strings match in maps.
 */
package unnamed;

public final class StringKey {
   public final String value;

   public StringKey(String value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof StringKey && ObjectUtils.areEqual(this.value, ((StringKey)other).value)) {
         return true;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // A null value throws here, so keys used in hashed collections need a non-null value.
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
