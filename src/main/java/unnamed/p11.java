package unnamed;

import kotlinx.serialization.descriptors.StructureKind;

// kotlinx.serialization's StructureKind.LIST; i is the object.
public final class p11 extends SerialKind {
    public static final p11 i = new p11();

    private p11() {
        super(StructureKind.LIST.INSTANCE);
    }
}
