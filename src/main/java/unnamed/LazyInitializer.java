package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Creates a lazily built value: the pigeon codec of AppHostApi (kind 0), of the automation
 * channels (kind 1), of the backup channels (kind 2), of file export (kind 3) and of
 * BridgeFlutterApi (kind 4).
 */
public final class LazyInitializer implements Function0<Object> {
   public final byte kind;

   public LazyInitializer(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      return new PigeonCodec();
   }
}
