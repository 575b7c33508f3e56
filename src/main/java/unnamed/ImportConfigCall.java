/*
 * Coroutine body of the importConfig host call, carrying kind 8 and the url into the shared
 * AppHostCall body.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.importConfig. */
public final class ImportConfigCall extends AppHostCall {
   public ImportConfigCall(AppHostApiHandler handler, HostApiCallback callback, String url, Continuation continuation) {
      super(handler, callback, 8, url, continuation);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      // Rebuilds the call with the same handler, callback and url around the given continuation.
      return new ImportConfigCall(handler, callback, argument, continuation);
   }
}
