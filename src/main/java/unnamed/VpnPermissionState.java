package unnamed;

// The answer handed to Dart about a permission; message is null when there is nothing to explain.
public final class VpnPermissionState {
   public final VpnPermissionKind kind;
   public final VpnPermissionStatus status;
   public final String message;

   public VpnPermissionState(VpnPermissionKind kind, VpnPermissionStatus status, String message) {
      this.kind = kind;
      this.status = status;
      this.message = message;
   }
}
