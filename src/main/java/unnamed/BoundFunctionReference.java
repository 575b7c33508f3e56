package unnamed;

// kotlin.jvm.internal.FunctionReferenceImpl for a reference bound to a receiver (this.receiver).
public abstract class BoundFunctionReference extends kotlin.jvm.internal.FunctionReferenceImpl {
    public BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
