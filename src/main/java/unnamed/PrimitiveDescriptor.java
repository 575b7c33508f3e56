package unnamed;

// kotlinx.serialization's PrimitiveSerialDescriptor(serialName, kind), built on the library's own
// (its public factory refuses the names of built-in types such as kotlin.String).
public final class PrimitiveDescriptor extends SerialDescriptor.Real {
    public final PrimitiveKind kind;

    public PrimitiveDescriptor(String serialName, PrimitiveKind kind) {
        super(new kotlinx.serialization.internal.PrimitiveSerialDescriptor(serialName, (kotlinx.serialization.descriptors.PrimitiveKind) kind.real));
        this.kind = kind;
    }

    @Override
    public SerialKind getKind() {
        return kind;
    }
}
