// Stand-in for Flutter's BasicMessageChannel as pigeon's generated setup code creates it.
package unnamed;

public class PigeonChannel extends MessageChannel {
   public PigeonChannel(Messenger messenger, String name, ChannelCodec codec, Object taskQueue) {
      super(messenger, name, codec, taskQueue);
   }
}
