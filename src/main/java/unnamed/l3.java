package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.importConfig. */
public final class l3 extends AppHostCall {
   public l3(AppHostApiHandler handler, m2 callback, String url, Continuation continuation) {
      super(handler, callback, 8, url, continuation);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new l3(handler, callback, argument, continuation);
   }
}
