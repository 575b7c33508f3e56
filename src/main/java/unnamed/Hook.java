/*
 * Interface extending BaseHook without declaring any further members.
 */
package unnamed;

public interface Hook extends BaseHook {
}
