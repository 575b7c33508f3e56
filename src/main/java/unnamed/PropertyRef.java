package unnamed;

// A property reference with one receiver (kotlin.jvm.internal.PropertyReference1Impl), as held in
// a delegated property table.
public class PropertyRef extends kotlin.jvm.internal.PropertyReference1Impl {
    public PropertyRef(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
