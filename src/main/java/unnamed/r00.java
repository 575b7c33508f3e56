/*
 * Declares a boolean method a() and a method d() returning re0.
 */
package unnamed;

public interface r00 {
  boolean a();

  re0 d();
}
