package unnamed;

import java.util.List;

/**
 * Descriptor of the [kotlinx.serialization.json.JsonArray].
 */
public final class JsonArrayDescriptor implements SerialDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();

    public final m4 delegate;

    @Override
    public String getSerialName() {
        return SERIAL_NAME;
    }
    @Override
    public SerialKind getKind() {
        return p11.i;
    }
    @Override
    public int getElementsCount() {
        // A single element whose name, index and descriptor all come from the m4 delegate.
        return 1;
    }
    public JsonArrayDescriptor() {
        delegate = new m4(e40.a.b);
    }

    @Override
    public int getElementIndex(String name) {
        // Throws NullPointerException for a null name before the delegate is reached.
        name.getClass();
        return delegate.getElementIndex(name);
    }

    @Override
    public String getElementName(int index) {
        return delegate.getElementName(index);
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public List getAnnotations() {
        return xk.h;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public List getElementAnnotations(int index) {
        // The delegate is still called, so anything it throws for a bad index propagates. Its
        // result is discarded and the list is always xk.h.
        delegate.getElementAnnotations(index);
        return xk.h;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return delegate.getElementDescriptor(index);
    }

    @Override
    public boolean isElementOptional(int index) {
        // Called only so an invalid index fails in the delegate; every element reports as not
        // optional.
        delegate.isElementOptional(index);
        return false;
    }

    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";

}
