package unnamed;

// kotlinx.serialization's SerialKind, holding the library's kind (a sealed class, which Java
// cannot subclass).
public class SerialKind {
    public final kotlinx.serialization.descriptors.SerialKind real;

    public SerialKind(kotlinx.serialization.descriptors.SerialKind real) {
        this.real = real;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SerialKind && ((SerialKind) other).real == real;
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
