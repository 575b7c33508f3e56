// Stand-in for a Kotlin collection marker interface that AbstractSizedSet carries.
package unnamed;

public interface o50 {
}
