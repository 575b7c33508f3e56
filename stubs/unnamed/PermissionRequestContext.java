// Stand-in for the permissions library's request context (its AOP hook point); it carries no state.
package unnamed;

public final class PermissionRequestContext {
}
