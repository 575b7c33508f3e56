package unnamed;

// Which permission a VpnPermissionState describes; Android's VPN consent is the only one.
public enum VpnPermissionKind {
   ANDROID_VPN
}
