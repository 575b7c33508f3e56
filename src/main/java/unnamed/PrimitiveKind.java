package unnamed;

// kotlinx.serialization's PrimitiveKind; STRING is the one the code uses.
public final class PrimitiveKind extends SerialKind {
    public static final PrimitiveKind STRING = new PrimitiveKind(kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);

    public PrimitiveKind(kotlinx.serialization.descriptors.PrimitiveKind real) {
        super(real);
    }
}
