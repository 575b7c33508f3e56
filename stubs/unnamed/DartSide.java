// The Dart side of the Flutter stand-in and the app's start command. Under Robolectric it launches
// MainActivity as Android does, then sends each call given on the command line to the app as Dart
// would and prints the reply; with no calls it prints the channels the app registered.
// A call is CHANNEL METHOD [JSON-ARGUMENTS] for a method channel, and CHANNEL [JSON-ARGUMENT-LIST]
// for a pigeon channel (dev.flutter.pigeon.*), e.g. `frosty/diag snapshot` or
// `dev.flutter.pigeon.onexray.AppHostApi.getFilesDirPath`.
package unnamed;

import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.lanrario.onexray.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = TunnelBuilderShadow.class)
public class DartSide {
   public EngineExecutor executor;
   // Dart's view of the app's pigeon codec: the app's own types arrive as their field lists.
   public static final ValueMessageCodec CODEC = new ValueMessageCodec() {
      @Override
      public Object readValueOfType(byte type, ByteBuffer buffer) {
         return type < 0 ? readValue(buffer) : super.readValueOfType(type, buffer);
      }
   };

   public static DartSide of(EngineExecutor executor) {
      DartSide dart = new DartSide();
      dart.executor = executor;
      return dart;
   }

   public static void main(String[] args) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
      System.setProperty("dartside.args", new JSONArray(Arrays.asList(args)).toString());
      org.junit.runner.Result result = new JUnitCore().run(DartSide.class);
      for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

   @Test
   public void start() throws Exception {
      if (System.getProperty("dartside.args") == null) return;
      // The user's VPN consent, given once as on a device where the app already ran.
      ShadowVpnService.setPrepareResult(null);
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      DartSide dart = of(activity.engine.executor);
      JSONArray args = new JSONArray(System.getProperty("dartside.args"));
      if (args.length() == 0) {
         for (String channel : dart.executor.handlers.keySet()) System.out.println(channel);
      }
      for (int i = 0; i < args.length(); ) {
         String channel = args.getString(i++);
         String method = null;
         if (!channel.startsWith("dev.flutter.pigeon.")) method = args.getString(i++);
         Object arguments = null;
         if (i < args.length() && (args.getString(i).matches("[-\\[{\"0-9].*|true|false|null"))) {
            arguments = fromJson(new JSONTokener(args.getString(i++)).nextValue());
         }
         Object reply = method == null ? dart.message(channel, (List<?>) arguments) : dart.call(channel, method, arguments);
         ServiceHost.run();
         System.out.println(channel + (method == null ? "" : " " + method) + " -> " + reply);
      }
   }

   /** Sends a method call as Dart does; the answer is the result, an error as [code, message, details], or "notImplemented". */
   public Object call(String channel, String method, Object arguments) {
      ByteBuffer reply = send(channel, UpdateSession.encodeCall(method, arguments));
      if (reply == null) return "notImplemented";
      reply.order(java.nio.ByteOrder.LITTLE_ENDIAN);
      boolean ok = reply.get() == 0;
      Object first = ValueMessageCodec.INSTANCE.readValue(reply);
      return ok ? first : Arrays.asList(first, ValueMessageCodec.INSTANCE.readValue(reply), ValueMessageCodec.INSTANCE.readValue(reply));
   }

   /** Sends a pigeon message (the argument list); the answer list as Dart gets it, the app's own types as their field lists. */
   public Object message(String channel, List<?> arguments) {
      return CODEC.decodeMessage(send(channel, CODEC.encodeMessage(arguments == null ? new ArrayList<>() : arguments)));
   }

   /** Delivers bytes on the main thread and runs the main looper until the app answers (10 s at most). */
   public ByteBuffer send(String channel, ByteBuffer message) {
      AtomicReference<Object[]> answer = new AtomicReference<>();
      executor.sendFromDart(channel, message, bytes -> answer.set(new Object[]{bytes}));
      long deadline = System.currentTimeMillis() + 10_000;
      while (answer.get() == null && System.currentTimeMillis() < deadline) {
         shadowOf(Looper.getMainLooper()).idle();
         if (answer.get() == null) Thread.yield();
      }
      if (answer.get() == null) throw new IllegalStateException("No answer on " + channel);
      return (ByteBuffer) answer.get()[0];
   }

   static Object fromJson(Object json) throws Exception {
      if (json instanceof JSONObject) {
         Map<String, Object> map = new LinkedHashMap<>();
         for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(((JSONObject) json).get(key)));
         }
         return map;
      }
      if (json instanceof JSONArray) {
         List<Object> list = new ArrayList<>();
         for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
         return list;
      }
      return json == JSONObject.NULL ? null : json;
   }
}
