package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Stand-in for DataStore's generated PreferencesProto.Value: proto2 `oneof value { bool boolean = 1;
 * float float = 2; int32 integer = 3; int64 long = 4; string string = 5; StringSet string_set = 6;
 * double double = 7; bytes bytes = 8; }`. A real protobuf-javalite message.
 */
public final class PrefValue extends GeneratedMessageLite<PrefValue, ProtoMessage.Builder<PrefValue>> implements ProtoMessage {
    static final PrefValue DEFAULT = new PrefValue();

    static {
        registerDefaultInstance(PrefValue.class, DEFAULT);
    }

    // The oneof: the field number that is set (0 for none) and its value; the library's schema
    // reads and writes both through reflection, under these names.
    private int valueCase_;
    private Object value_;

    private PrefValue() {
    }

    public static ProtoMessage.Builder<PrefValue> newBuilder() {
        return DEFAULT.createBuilder();
    }

    /** The field number of the value that is set, 0 when none is. */
    public int valueCaseNumber() {
        return valueCase_;
    }

    // Each getter gives the field's default when another case is set, as generated code does.
    public boolean booleanValue() {
        return valueCase_ == 1 && (Boolean) value_;
    }

    public float floatValue() {
        return valueCase_ == 2 ? (Float) value_ : 0f;
    }

    public int intValue() {
        return valueCase_ == 3 ? (Integer) value_ : 0;
    }

    public long longValue() {
        return valueCase_ == 4 ? (Long) value_ : 0L;
    }

    public String stringValue() {
        return valueCase_ == 5 ? (String) value_ : "";
    }

    public PrefStringSet stringSetValue() {
        return valueCase_ == 6 ? (PrefStringSet) value_ : PrefStringSet.DEFAULT;
    }

    public double doubleValue() {
        return valueCase_ == 7 ? (Double) value_ : 0d;
    }

    public ByteString bytesValue() {
        return valueCase_ == 8 ? (ByteString) value_ : ByteString.EMPTY;
    }

    // Setters are for a builder's private copy only (see ProtoMessage.Builder.edit()).
    public void setBoolean(boolean value) {
        set(1, value);
    }

    public void setFloat(float value) {
        set(2, value);
    }

    public void setInteger(int value) {
        set(3, value);
    }

    public void setLong(long value) {
        set(4, value);
    }

    public void setString(String value) {
        set(5, value);
    }

    public void setStringSet(PrefStringSet value) {
        set(6, value);
    }

    public void setDouble(double value) {
        set(7, value);
    }

    public void setBytes(ByteString value) {
        set(8, value);
    }

    private void set(int valueCase, Object value) {
        value.getClass();
        valueCase_ = valueCase;
        value_ = value;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.BUILD_MESSAGE_INFO) {
            // Field table as protoc 4.33.2 encodes it for this message: eight oneof members,
            // typed bool, float, int32, int64, string, message, double, bytes.
            return newMessageInfo(DEFAULT, "\u0001\b\u0001\u0000\u0001\b\b\u0000\u0000\u0000\u0001:\u0000\u00024\u0000\u0003"
                    + "7\u0000\u00045\u0000\u0005;\u0000\u0006<\u0000\u00073\u0000\b=\u0000",
                    new Object[] {"value_", "valueCase_", PrefStringSet.class});
        }
        if (method == MethodToInvoke.GET_PARSER) {
            return new DefaultInstanceBasedParser<>(DEFAULT);
        }
        return ProtoMessage.answer(method, DEFAULT, PrefValue::new);
    }
}
