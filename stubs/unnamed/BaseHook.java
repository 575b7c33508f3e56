// Stand-in for the base interface Hook extends; it declares nothing.
package unnamed;

public interface BaseHook {
}
