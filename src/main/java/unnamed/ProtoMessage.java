package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.function.Supplier;

/** A protobuf-javalite message, with the member names the DataStore serializer calls. */
public interface ProtoMessage extends MessageLite {

    /**
     * Encoded size. The library's getSerializedSize(Schema) is package-private; with a null
     * schema (the only one callers pass) it equals the public getSerializedSize().
     */
    default int serializedSize(SerializationSchema schema) {
        return getSerializedSize();
    }

    default void writeTo(ProtoOutput output) throws IOException {
        writeTo(output.coded);
    }

    /**
     * The dynamicMethod answers that are the same for every message here; each message answers
     * BUILD_MESSAGE_INFO and GET_PARSER itself, since newMessageInfo and DefaultInstanceBasedParser
     * are protected in GeneratedMessageLite.
     */
    static <M extends GeneratedMessageLite<M, Builder<M>>> Object answer(
            GeneratedMessageLite.MethodToInvoke method, M defaultInstance, Supplier<M> create) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return create.get();
            case NEW_BUILDER: return new Builder<>(defaultInstance);
            case GET_DEFAULT_INSTANCE: return defaultInstance;
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            default: return null;
        }
    }

    /**
     * The library's builder, with its protected instance readable. Its copyOnWrite() is protected
     * final too; Kotlin callers reach it through the copyOnWrite extension in ProtoLite.kt, which
     * calls edit().
     */
    final class Builder<M extends GeneratedMessageLite<M, Builder<M>>> extends GeneratedMessageLite.Builder<M, Builder<M>> {
        public Builder(M defaultInstance) {
            super(defaultInstance);
        }

        public M getInstance() {
            return instance;
        }

        /** Makes instance a private mutable copy before it is changed. */
        public void edit() {
            copyOnWrite();
        }
    }
}
