package unnamed;

/** Pigeon glue of the Dart-side BridgeFlutterApi: where its messages go and their codec. */
public final class BridgeFlutterApi {
   public static final LazyValue codec = new LazyValue(new LazyInitializer((byte) 4));
   public final Messenger binaryMessenger;
   public final String messageChannelSuffix;

   public BridgeFlutterApi(Messenger binaryMessenger, String messageChannelSuffix) {
      this.binaryMessenger = binaryMessenger;
      this.messageChannelSuffix = messageChannelSuffix;
   }
}
