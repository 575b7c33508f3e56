// Stand-in for the permissions library's parsed <uses-permission> entry; maxSdkVersion is
// Integer.MAX_VALUE when the attribute is absent.
package unnamed;

public final class ManifestPermission {
   public final String name;
   public final int maxSdkVersion;

   public ManifestPermission(String name, int maxSdkVersion) {
      this.name = name;
      this.maxSdkVersion = maxSdkVersion;
   }
}
