/*
 * Holds a zero constant; its static setup also reads the AppLog class name.
 */
package unnamed;

public abstract class PackageNames {
   public static final int ZERO;

   static {
      ZERO = 0;
      String name = AppLog.class.getName();
      name.substring(0, name.lastIndexOf(46) + 1);
   }
}
