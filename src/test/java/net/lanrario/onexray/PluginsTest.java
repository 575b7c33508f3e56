/*
 * Tests the plugins hosted by the activity's engine by posing as Dart on their channels. Covered
 * are shared preferences, through both the legacy XML store and the DataStore-backed async API,
 * the share channel, and the permission API for VPN consent and installed apps. The helpers at the
 * end encode calls (post for answers that come later, async with the preferences plugin's own
 * codec) and unwrap the chooser a share starts. They also write and read the DataStore file
 * directly, so stored values can be set up and checked without going through the plugin.
 */
package net.lanrario.onexray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonCodec;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.DartSide;
import unnamed.PrefKey;
import unnamed.PreferencesOutput;
import unnamed.PrefsEditor;
import unnamed.RuntimeSupport;
import unnamed.ValueMessageCodec;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
   static final String PREFS = "dev.flutter.pigeon.shared_preferences_android.";
   static final String PERMS = "dev.flutter.pigeon.onexray.PermissionHostApi.";
   static final String SHARE = "dev.fluttercommunity.plus/share";

   final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
   final DartSide dart = DartSide.of(activity.engine.executor);
   /**
    * This is the DataStore file the async API reads; write and read below work on it directly.
    */
   final File store = new File(activity.getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb");

   @Test
   public void legacySetBoolIsReadBackAfterARestartAndRemoved() throws Exception {
      // A success reply is a one-item list, and the key as given, prefix included, lands in the
      // shared preferences XML file.
      assertEquals(List.of(true), dart.message(PREFS + "SharedPreferencesApi.setBool", List.of("flutter.dark", true)));
      assertTrue(Files.readString(new File(activity.getDataDir(), "shared_prefs/FlutterSharedPreferences.xml").toPath()).contains("\"flutter.dark\" value=\"true\""));
      // A second activity stands in for a restart: getAll with the flutter. prefix and no allow
      // list must still see the stored value.
      DartSide restarted = DartSide.of(Robolectric.buildActivity(MainActivity.class).setup().get().engine.executor);
      assertEquals(List.of(Map.of("flutter.dark", true)), restarted.message(PREFS + "SharedPreferencesApi.getAll", Arrays.asList("flutter.", null)));
      assertEquals(List.of(true), restarted.message(PREFS + "SharedPreferencesApi.remove", List.of("flutter.dark")));
      assertEquals(List.of(Map.of()), restarted.message(PREFS + "SharedPreferencesApi.getAll", Arrays.asList("flutter.", null)));
   }

   @Test
   public void dataStoreKeepsEveryValueTypeAndGetDoubleReadsIt() throws Exception {
      Map<String, Object> values = new LinkedHashMap<>();
      values.put("bool", true);
      values.put("float", 1.5f);
      values.put("pi", 3.14);
      values.put("int", 7);
      // 2 to the 40th power is past the int range, so this value must come back as a long.
      values.put("long", 1L << 40);
      values.put("text", "hi");
      values.put("set", Set.of("a", "b"));
      values.put("bytes", new byte[]{1, 2});
      write(values);
      Map<PrefKey<?>, Object> back = read();
      // Arrays are compared by content here because equals on byte[] is identity; removing the
      // entry lets the loop compare the rest.
      assertArrayEquals(new byte[]{1, 2}, (byte[]) back.remove(new PrefKey<>("bytes")));
      values.remove("bytes");
      values.forEach((key, value) -> assertEquals(key, value, back.get(new PrefKey<>(key))));
      assertEquals(List.of(3.14), async("getDouble", "pi"));
      // getDouble on a string key answers null rather than an error.
      assertEquals(Collections.singletonList(null), async("getDouble", "text"));
   }

   @Test
   public void asyncClearKeepsWhatTheAllowListSpares() throws Exception {
      write(Map.of("a", 1.0, "b", 2.0));
      // Clearing with allow list [a] removes a and keeps b; reading the file back shows what
      // survived.
      async("clear", List.of("a"));
      assertEquals(Map.of(new PrefKey<>("b"), 2.0), read());
      assertEquals(Collections.singletonList(null), async("getDouble", "a"));
      // A null allow list clears every key.
      async("clear", null);
      assertEquals(Map.of(), read());
   }

   @Test
   public void corruptDataStoreFileRaisesItsCorruptionError() throws Exception {
      store.getParentFile().mkdirs();
      // These bytes are rejected by the preferences proto parser, so the async API must report the
      // DataStore error, with the code first.
      Files.write(store.toPath(), new byte[]{10, 5, 1});
      List<?> error = (List<?>) async("getDouble", "pi");
      assertEquals("DataCorruptionException", error.get(0));
      assertTrue((String) error.get(1), ((String) error.get(1)).contains("Unable to parse preferences proto."));
   }

   @Test
   public void fileShareSendsTheCopysContentUriWithReadPermission() throws Exception {
      File report = new File(activity.getFilesDir(), "report.txt");
      Files.writeString(report.toPath(), "log");
      // A null result means the share went out; the file is copied under the cache's share_plus
      // folder and sent by content uri.
      assertNull(dart.call(SHARE, "share", Map.of("paths", List.of(report.getPath()), "mimeTypes", List.of("text/plain"))));
      Intent send = sent();
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("text/plain", send.getType());
      Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
      assertEquals("content://com.frosty.vpn.flutter.share_provider/cache/share_plus/report.txt", uri.toString());
      // The chooser's target needs the read grant to open the content uri.
      assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
      assertEquals("log", Files.readString(new File(activity.getCacheDir(), "share_plus/report.txt").toPath()));
   }

   @Test
   public void textShareSendsTheText() {
      assertNull(dart.call(SHARE, "share", Map.of("text", "hello", "subject", "news")));
      Intent send = sent();
      assertEquals("text/plain", send.getType());
      assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
      assertEquals("news", send.getStringExtra(Intent.EXTRA_SUBJECT));
   }

   @Test
   public void shareRefusesCachedFilesAndReducesMimeTypes() throws Exception {
      File cached = new File(activity.getCacheDir(), "share_plus/old.txt");
      // A path already inside that share folder is refused, with an error whose message starts
      // with the text below.
      List<?> error = (List<?>) dart.call(SHARE, "share", Map.of("paths", List.of(cached.getPath())));
      assertTrue((String) error.get(1), ((String) error.get(1)).startsWith("Shared file can not be located in"));

      List<String> paths = new ArrayList<>();
      for (String name : new String[]{"a.png", "b.jpg"}) {
         File file = new File(activity.getFilesDir(), name);
         Files.writeString(file.toPath(), name);
         paths.add(file.getPath());
      }
      dart.call(SHARE, "share", Map.of("paths", paths, "mimeTypes", List.of("image/png", "image/jpeg")));
      Intent send = sent();
      assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
      assertEquals("image/*", send.getType());
      assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
      dart.call(SHARE, "share", Map.of("paths", paths, "mimeTypes", List.of("image/png", "text/plain")));
      assertEquals("*/*", sent().getType());
   }

   @Test
   public void vpnPermissionStateAndRequest() {
      // Status 1 is DENIED in VpnPermissionStatus order, and the message says why.
      assertEquals(List.of(List.of(0, 1, "Android VPN permission is not granted.")), dart.message(PERMS + "getVpnPermissionState", null));
      // The request opens the consent window and stays unanswered until the window's result
      // arrives.
      AtomicReference<Object> answer = post(PERMS + "requestVpnPermission");
      Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
      // A second request while the window shows is not queued; it answers at once with status 2,
      // AWAITING_USER_APPROVAL.
      assertEquals(List.of(List.of(0, 2, "Android VPN permission is already pending.")), dart.message(PERMS + "requestVpnPermission", null));
      assertNull(answer.get());
      // From here on prepare returns null, so consent reads as given when the result is handled.
      ShadowVpnService.setPrepareResult(null);
      // -1 is Activity.RESULT_OK.
      shadowOf(activity).receiveResult(consent, -1, null);
      shadowOf(Looper.getMainLooper()).idle();
      // The first request now gets status 0, GRANTED, with no message.
      assertEquals(List.of(Arrays.asList(0, 0, null)), answer.get());
   }

   @Test
   public void installedAppsAreListedAndARefusalListsNone() {
      PackageInfo browser = new PackageInfo();
      browser.packageName = "org.example.browser";
      shadowOf(activity.getPackageManager()).installPackage(browser);
      List<?> apps = (List<?>) ((List<?>) dart.message(PERMS + "listInstalledApps", null)).get(0);
      assertTrue(apps.toString(), apps.containsAll(List.of("com.frosty.vpn", "org.example.browser")));
      // The list must come sorted, so it has to equal its own TreeSet ordering.
      assertEquals(new ArrayList<>(new TreeSet<>((List<String>) apps)), apps);

      // Where the platform has the permission, it is asked for first.
      PermissionInfo permission = new PermissionInfo();
      permission.name = "com.android.permission.GET_INSTALLED_APPS";
      shadowOf(activity.getPackageManager()).addPermissionInfo(permission);
      // Once the package manager knows the permission, the call asks for it and waits for the
      // answer.
      AtomicReference<Object> answer = post(PERMS + "listInstalledApps");
      ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
      assertNull(answer.get());
      // -1 is PackageManager.PERMISSION_DENIED; a refusal answers an empty list, not an error.
      activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of(List.of()), answer.get());
   }

   Intent sent() {
      // A share starts a chooser, and the tests check the intent inside it.
      Intent chooser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
   }

   /** Sends a pigeon call whose answer may come later; the app's own types are read as their field lists. */
   AtomicReference<Object> post(String channel) {
      ValueMessageCodec codec = new ValueMessageCodec() {
         @Override
         public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Java bytes are signed, so type codes from 128 up arrive negative; for those codes
            // the override reads the value that follows, which yields the object's field list
            // without needing its class.
            return type < 0 ? readValue(buffer) : super.readValueOfType(type, buffer);
         }
      };
      AtomicReference<Object> answer = new AtomicReference<>();
      activity.engine.executor.sendFromDart(channel, codec.encodeMessage(new ArrayList<>()), bytes -> answer.set(codec.decodeMessage(bytes)));
      // Running the main looper lets the handler start its work; an answer that waits on a window
      // or a permission result stays null.
      shadowOf(Looper.getMainLooper()).idle();
      return answer;
   }

   /** A call of the async API with DataStore options, encoded by the plugin's own codec. */
   Object async(String method, Object first) {
      SharedPreferencesPigeonCodec codec = new SharedPreferencesPigeonCodec() {
      };
      // Every async call sends its first argument followed by the options object.
      return codec.decodeMessage(dart.send(PREFS + "SharedPreferencesAsyncApi." + method,
            codec.encodeMessage(Arrays.asList(first, new SharedPreferencesPigeonOptions(null, true)))));
   }

   void write(Map<String, Object> values) throws IOException {
      PrefsEditor prefs = new PrefsEditor(false);
      values.forEach((key, value) -> prefs.set(new PrefKey<>(key), value));
      // The datastore directory may not exist yet, so it is created before the file is opened.
      store.getParentFile().mkdirs();
      try (PreferencesOutput out = new PreferencesOutput(new FileOutputStream(store))) {
         RuntimeSupport.Companion.writePreferences(prefs, out);
      }
   }

   Map<PrefKey<?>, Object> read() throws IOException {
      try (FileInputStream in = new FileInputStream(store)) {
         // The result is copied into a map of its own, so tests may remove entries from it.
         return new LinkedHashMap<>(RuntimeSupport.Companion.readPreferences(in).asMap());
      }
   }
}
