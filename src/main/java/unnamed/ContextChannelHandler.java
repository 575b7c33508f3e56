package unnamed;

import android.content.Context;

/** The frosty/device (kind 0) and frosty/tile (kind 1) method channels. */
public final class ContextChannelHandler implements MethodCallHandler {
   public final Context context;
   public final byte kind;

   public ContextChannelHandler(Context context, byte kind) {
      this.context = context;
      this.kind = kind;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      // issue 4 derives these channels' methods.
      result.notImplemented();
   }
}
