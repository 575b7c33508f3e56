package unnamed;

import com.google.protobuf.Internal;

/** Bridge to protobuf-javalite's Internal constants. */
public final class ProtoInternals {
    /** The library's shared empty array, so empty bytes values never allocate. */
    public static final byte[] EMPTY_BYTES = Internal.EMPTY_BYTE_ARRAY;
}
