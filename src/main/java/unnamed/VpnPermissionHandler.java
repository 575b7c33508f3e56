package unnamed;

import android.app.Activity;
import android.net.VpnService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import kotlinx.coroutines.Dispatchers;

import net.lanrario.onexray.MainActivity;

// Answers Dart's questions about the VPN permission and the installed-apps list (pigeon
// PermissionHostApi, ShareFilesContinuation cases 1 to 3); pendingCallback is set while the consent
// dialog is showing.
public final class VpnPermissionHandler {
   // ShareFilesContinuation's kind for METHODS[i] is i + 1.
   public static final String[] METHODS = {"listInstalledApps", "getVpnPermissionState", "requestVpnPermission"};

   public final MainActivity mainActivity;
   public final Activity activity;
   public ContinuationCallback pendingCallback;
   // The blocks touch the activity, so they run on the main thread.
   public final CoroutineScope scope = CoroutineBuilders.CoroutineScope(Dispatchers.getMain());
   public VpnPermissionHandler(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
      this.activity = mainActivity;
   }

   /** The consent dialog was answered (through the app's own consent helper): the waiting caller gets the fresh state. */
   public final void onConsentAnswered() {
      ContinuationCallback callback = this.pendingCallback;
      // Cleared first, so the fresh state is GRANTED or DENIED rather than still awaiting.
      this.pendingCallback = null;
      if (callback != null) {
         callback.continuation.resumeWith(Results.box_impl(currentPermissionState()));
      }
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

   /** Runs the block of ShareFilesContinuation kind 1, 2 or 3; it answers completion. */
   public final void launch(byte kind, ResultContinuation completion) {
      ShareFilesContinuation block = kind == 2 ? new ShareFilesContinuation(completion, this, null, kind) : new ShareFilesContinuation(this, completion, null, kind);
      CoroutineBuilders.launch(scope, null, null, block, 3);
   }

   /** The pigeon channels, dev.flutter.pigeon.onexray.PermissionHostApi.<method>; a state goes as tag 129 and [kind, status, message]. */
   public static void register(Messenger messenger, VpnPermissionHandler handler) {
      ValueMessageCodec codec = new ValueMessageCodec() {
         @Override
         public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof VpnPermissionState) {
               VpnPermissionState state = (VpnPermissionState) value;
               stream.write(129);
               writeValue(stream, Arrays.asList(state.kind.ordinal(), state.status.ordinal(), state.message));
            } else {
               super.writeValue(stream, value);
            }
         }
      };
      for (int i = 0; i < METHODS.length; i++) {
         byte kind = (byte) (i + 1);
         new PigeonChannel(messenger, "dev.flutter.pigeon.onexray.PermissionHostApi." + METHODS[i], codec, null)
               .setHandler((message, reply) -> handler.launch(kind, new HostApiCallback(reply)::invoke));
      }
   }
}
