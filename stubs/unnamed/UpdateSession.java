// Stand-in for Flutter's MethodChannel with the standard method codec: a call is the method name
// then its arguments as two standard values; an answer is an envelope, 0 then the result, or 1
// then code, message and details; an empty answer means "not implemented".
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UpdateSession {
   public final Messenger messenger;
   public final String name;

   public UpdateSession(Messenger messenger, String name) {
      this.messenger = messenger;
      this.name = name;
   }

   public void setCallHandler(MethodCallHandler handler) {
      messenger.setMessageHandler(name, handler == null ? null : (bytes, reply) -> {
         ReplyResult result = new ReplyResult(reply);
         try {
            handler.onMethodCall(decodeCall(bytes), result);
         } catch (RuntimeException e) {
            // As Flutter does, an escaping exception becomes an error answer.
            if (!result.done) result.error("error", e.getMessage(), null);
         }
      });
   }

   /** Sends a call to Dart; the answer goes to result when it is given. */
   public void invokeMethod(String method, Object arguments, MethodResult result) {
      messenger.send(name, encodeCall(method, arguments), result == null ? null : bytes -> {
         if (bytes == null) {
            result.notImplemented();
            return;
         }
         bytes.order(ByteOrder.LITTLE_ENDIAN);
         byte kind = bytes.get();
         Object first = ValueMessageCodec.INSTANCE.readValue(bytes);
         if (kind == 0) {
            result.success(first);
         } else {
            result.error((String) first, (String) ValueMessageCodec.INSTANCE.readValue(bytes),
                  ValueMessageCodec.INSTANCE.readValue(bytes));
         }
      });
   }

   public void invokeMethod(String method, Object arguments) {
      invokeMethod(method, arguments, null);
   }

   public static ByteBuffer encodeCall(String method, Object arguments) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      ValueMessageCodec.INSTANCE.writeValue(stream, method);
      ValueMessageCodec.INSTANCE.writeValue(stream, arguments);
      return direct(stream);
   }

   public static MethodCall decodeCall(ByteBuffer bytes) {
      bytes.order(ByteOrder.LITTLE_ENDIAN);
      Object method = ValueMessageCodec.INSTANCE.readValue(bytes);
      Object arguments = ValueMessageCodec.INSTANCE.readValue(bytes);
      if (!(method instanceof String) || bytes.hasRemaining()) {
         throw new IllegalArgumentException("Method call corrupted");
      }
      return new MethodCall((String) method, arguments);
   }

   /** kind 0 with one value for success, kind 1 with code, message and details for an error. */
   public static ByteBuffer envelope(int kind, Object... values) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      stream.write(kind);
      for (Object value : values) ValueMessageCodec.INSTANCE.writeValue(stream, value);
      return direct(stream);
   }

   static ByteBuffer direct(ByteArrayOutputStream stream) {
      ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
      buffer.put(stream.toByteArray());
      buffer.flip();
      return buffer;
   }
}
