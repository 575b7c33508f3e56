package unnamed;

import android.app.Activity;
import android.net.VpnService;

import net.lanrario.onexray.MainActivity;

// Answers Dart's questions about the VPN permission; pendingCallback is set while the consent
// dialog is showing.
public final class VpnPermissionHandler {
   public final MainActivity mainActivity;
   public final Activity activity;
   public ContinuationCallback pendingCallback;

   public VpnPermissionHandler(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
      this.activity = mainActivity;
   }

   // VpnService.prepare returns null once this app holds the VPN consent.
   public final VpnPermissionState currentPermissionState() {
      if (VpnService.prepare(this.mainActivity) == null) {
         return new VpnPermissionState(VpnPermissionKind.ANDROID_VPN, VpnPermissionStatus.GRANTED, null);
      }
      if (this.pendingCallback != null) {
         return new VpnPermissionState(VpnPermissionKind.ANDROID_VPN, VpnPermissionStatus.AWAITING_USER_APPROVAL, "Android VPN permission is already pending.");
      }
      return new VpnPermissionState(VpnPermissionKind.ANDROID_VPN, VpnPermissionStatus.DENIED, "Android VPN permission is not granted.");
   }
}
