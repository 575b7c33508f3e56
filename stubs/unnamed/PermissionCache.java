// Stand-in for the permissions library's cache of permission objects, keyed by permission name.
package unnamed;

import java.util.HashMap;

public class PermissionCache extends HashMap<String, Object> {
}
