package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.JsonElement;

/**
 * Descriptor of the [kotlinx.serialization.json.JsonArray].
 */
public final class JsonArrayDescriptor implements SerialDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();

    public final SerialDescriptor.Real delegate;

    @Override
    public String getSerialName() {
        return SERIAL_NAME;
    }
    @Override
    public SerialKind getKind() {
        return new SerialKind(StructureKind.LIST.INSTANCE);
    }
    @Override
    public int getElementsCount() {
        // A single element whose name, index and descriptor all come from the list descriptor
        // delegate.
        return 1;
    }
    public JsonArrayDescriptor() {
        delegate = new SerialDescriptor.Real(SerialDescriptorsKt.listSerialDescriptor(JsonElement.Companion.serializer().getDescriptor()));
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
    public boolean isNullable() {
        return false;
    }

    @Override
    public List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public List getElementAnnotations(int index) {
        // The delegate is still called, so anything it throws for a bad index propagates. Its
        // result is discarded and the list is always CollectionsKt.emptyList().
        delegate.getElementAnnotations(index);
        return CollectionsKt.emptyList();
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
