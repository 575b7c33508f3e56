package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

// kotlinx.serialization's ArrayListClassDesc: the descriptor of a list of the given elements.
public final class m4 extends SerialDescriptor.Real {
    public m4(SerialDescriptor.Real element) {
        super(SerialDescriptorsKt.listSerialDescriptor(element.real));
    }
}
