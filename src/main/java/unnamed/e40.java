package unnamed;

import kotlinx.serialization.json.JsonElement;

// kotlinx.serialization.json's JsonElementSerializer: a is the object, b its descriptor.
public final class e40 {
    public static final e40 a = new e40();

    public final SerialDescriptor.Real b = new SerialDescriptor.Real(JsonElement.Companion.serializer().getDescriptor());
}
