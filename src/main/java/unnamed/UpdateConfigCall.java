/*
 * Coroutine body for updateConfig: AppHostCall gets 7 and the config string, and create carries
 * both forward.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.updateConfig. */
public final class UpdateConfigCall extends AppHostCall {
   public final byte kind;

   public UpdateConfigCall(HostApiCallback callback, AppHostApiHandler handler, String config, Continuation continuation, byte kind) {
      super(handler, callback, 7, config, continuation);
      this.kind = kind;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      // argument is the config held by AppHostCall, so a recreated body sends the same config.
      return new UpdateConfigCall(callback, handler, argument, continuation, kind);
   }
}
