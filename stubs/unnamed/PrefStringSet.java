package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.List;

/**
 * Stand-in for DataStore's generated PreferencesProto.StringSet: proto2 `repeated string
 * strings = 1`. A real protobuf-javalite message.
 */
public final class PrefStringSet extends GeneratedMessageLite<PrefStringSet, ProtoMessage.Builder<PrefStringSet>> implements ProtoMessage {
    static final PrefStringSet DEFAULT = new PrefStringSet();

    static {
        registerDefaultInstance(PrefStringSet.class, DEFAULT);
    }

    // Read by the library's schema through reflection, under this name.
    private Internal.ProtobufList<String> strings_ = emptyProtobufList();

    private PrefStringSet() {
    }

    public static ProtoMessage.Builder<PrefStringSet> newBuilder() {
        return DEFAULT.createBuilder();
    }

    public List<String> strings() {
        return strings_;
    }

    /** For a builder's private copy only. Every element must be a String. */
    public void addAllStrings(Iterable<?> values) {
        if (!strings_.isModifiable()) {
            strings_ = mutableCopy(strings_);
        }
        addAll((Iterable<String>) values, strings_);
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.BUILD_MESSAGE_INFO) {
            // Field table as protoc 4.33.2 encodes it for this message.
            return newMessageInfo(DEFAULT, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001a",
                    new Object[] {"strings_"});
        }
        if (method == MethodToInvoke.GET_PARSER) {
            return new DefaultInstanceBasedParser<>(DEFAULT);
        }
        return ProtoMessage.answer(method, DEFAULT, PrefStringSet::new);
    }
}
