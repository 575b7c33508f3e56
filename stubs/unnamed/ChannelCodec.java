// Stand-in for Flutter's MessageCodec as the pigeon channels name it; the same thing as Codec.
package unnamed;

public interface ChannelCodec extends Codec {
}
