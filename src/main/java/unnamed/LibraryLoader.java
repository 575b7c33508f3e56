/*
 * Module whose class initialization calls Bootstrap.ensureInitialized.
 */
package unnamed;

public final class LibraryLoader implements Module {
   static {
      Bootstrap.ensureInitialized();
   }
}
