package unnamed;

import android.content.Context;

import net.lanrario.onexray.MainActivity;

/** The frosty/update method channel (kind 2). */
public final class ActivityChannelHandler implements MethodCallHandler {
   public final Context context;
   public final MainActivity activity;
   public final byte kind;

   public ActivityChannelHandler(Context context, MainActivity activity, byte kind) {
      this.context = context;
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      // issue 6 gives this channel its methods.
      result.notImplemented();
   }
}
