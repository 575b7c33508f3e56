package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for DataStore's generated PreferencesProto.PreferenceMap, the top message of a
 * .preferences_pb file: proto2 `map<string, Value> preferences = 1`. A real protobuf-javalite
 * message, so the bytes are the DataStore file format.
 */
public final class PrefMap extends GeneratedMessageLite<PrefMap, ProtoMessage.Builder<PrefMap>> implements ProtoMessage {
    static final PrefMap DEFAULT = new PrefMap();

    static {
        registerDefaultInstance(PrefMap.class, DEFAULT);
    }

    // Read by the library's schema through reflection, under this name.
    private MapFieldLite<String, PrefValue> preferences_ = MapFieldLite.emptyMapField();

    private PrefMap() {
    }

    public static PrefMap parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT, input);
    }

    public static ProtoMessage.Builder<PrefMap> newBuilder() {
        return DEFAULT.createBuilder();
    }

    public Map<String, PrefValue> preferencesMap() {
        return Collections.unmodifiableMap(preferences_);
    }

    /** For a builder's private copy only: a parsed or built message shares an immutable map. */
    public Map<String, PrefValue> mutablePreferencesMap() {
        if (!preferences_.isMutable()) {
            preferences_ = preferences_.mutableCopy();
        }
        return preferences_;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.BUILD_MESSAGE_INFO) {
            // Field table as protoc 4.33.2 encodes it for this message.
            return newMessageInfo(DEFAULT, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012",
                    new Object[] {"preferences_", MapEntryLite.newDefaultInstance(
                            WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PrefValue.DEFAULT)});
        }
        if (method == MethodToInvoke.GET_PARSER) {
            return new DefaultInstanceBasedParser<>(DEFAULT);
        }
        return ProtoMessage.answer(method, DEFAULT, PrefMap::new);
    }
}
