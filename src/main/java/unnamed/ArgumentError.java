/*
 * IllegalArgumentException subtype with a raise helper that always throws it instead of returning.
 */
package unnamed;

public final class ArgumentError extends IllegalArgumentException {
   public ArgumentError(String message) {
      super(message);
   }

   public static void raise(String message) {
      throw new ArgumentError(message);
   }
}
