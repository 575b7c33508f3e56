/*
 * Extends the base value codec so three plugin types can cross the message channel: a lookup type
 * sent as its raw number and two records sent as lists. writeValue emits a one-byte tag and then
 * passes the payload back through the ordinary value path. readValueOfType switches on that tag,
 * reads the payload with readValue and rebuilds the object; any other tag goes to the superclass.
 */
package io.flutter.plugins.sharedpreferences;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ValueMessageCodec;

public abstract class SharedPreferencesPigeonCodec extends ValueMessageCodec {

    // Type tags 129..131 (read back as signed bytes -127..-125) mark this plugin's own types.
    @Override
    public final Object readValueOfType(byte type, ByteBuffer byteBuffer) {
        switch (type) {
            case -127:
                Object raw = readValue(byteBuffer);
                if (raw == null) {
                    return null;
                }
                // The raw number comes back boxed as a Long and is narrowed to int before ofRaw
                // maps it to a lookup type; a null payload decodes to null.
                return StringListLookupResultType.Companion.ofRaw((int) ((Long) raw).longValue());
            case -126:
                Object raw2 = readValue(byteBuffer);
                // A payload that is not a list gives null rather than a ClassCastException.
                List list = raw2 instanceof List ? (List) raw2 : null;
                if (list == null) {
                    return null;
                }
                // Fields are read by position, so this order must match toList on the writing
                // side. The flag is unboxed on the next line and would throw on a null entry.
                String fileName = (String) list.get(0);
                Boolean useDataStore = (Boolean) list.get(1);
                return new SharedPreferencesPigeonOptions(fileName, useDataStore.booleanValue());
            case -125:
                Object raw3 = readValue(byteBuffer);
                List list2 = raw3 instanceof List ? (List) raw3 : null;
                if (list2 == null) {
                    return null;
                }
                String jsonEncodedValue = (String) list2.get(0);
                // The cast works only if the second element was written as a
                // StringListLookupResultType, so that it decoded through the -127 case.
                StringListLookupResultType lookupType = (StringListLookupResultType) list2.get(1);
                return new StringListResult(jsonEncodedValue, lookupType);
            default:
                return super.readValueOfType(type, byteBuffer);
        }
    }

    @Override
    public final void writeValue(ByteArrayOutputStream byteArrayOutputStream, Object obj) {
        if (obj instanceof StringListLookupResultType) {
            // The tag byte goes first and the payload follows as an ordinary value, which is the
            // order readValueOfType reads them back.
            byteArrayOutputStream.write(129);
            // The raw value is boxed as a Long so the base codec writes it with its own number
            // encoding.
            writeValue(byteArrayOutputStream, Long.valueOf(((StringListLookupResultType) obj).getRaw()));
        } else if (obj instanceof SharedPreferencesPigeonOptions) {
            byteArrayOutputStream.write(130);
            writeValue(byteArrayOutputStream, ((SharedPreferencesPigeonOptions) obj).toList());
        } else if (obj instanceof StringListResult) {
            byteArrayOutputStream.write(131);
            writeValue(byteArrayOutputStream, ((StringListResult) obj).toList());
        } else {
            super.writeValue(byteArrayOutputStream, obj);
        }
    }
}
