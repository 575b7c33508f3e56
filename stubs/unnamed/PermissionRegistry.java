// Stand-in for the permissions library's registry: one shared cache, so a permission name maps to one object.
package unnamed;

public final class PermissionRegistry {
   public static final PermissionCache cache = new PermissionCache();
}
