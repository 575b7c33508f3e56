/*
 * Answers method-channel calls for MainActivity, and kind chooses which set of methods a handler
 * serves. Kind 0 serves launcherApps, which hands off to a coroutine that replies later, and
 * openAppSettings. Any other kind serves snapshot, which gathers device, power, network, data
 * saver, operator and VPN details into one map, and requestBattery, which sends the user to
 * battery optimization screens. Every reply goes through the result cast to Store, and unknown
 * method names get notImplemented.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;

import net.lanrario.onexray.MainActivity;

public final class MethodChannelHandler implements MethodCallHandler {
   public final byte kind;
   public final MainActivity activity;

   public MethodChannelHandler(MainActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      MainActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            String method = call.method;
            if (method.equals("launcherApps")) {
               // The launched coroutine receives the result object and replies on its own, so this
               // branch returns without answering.
               CoroutineBuilders.launch(Scopes.shared, null, null, new ActivityCoroutine(activity, (Store)result, null, (byte)12), 3);
            } else if (method.equals("openAppSettings")) {
               // Replies true only when startActivity returned without throwing; a missing
               // settings screen or a SecurityException yields false.
               boolean opened = false;
               try {
                  activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + activity.getPackageName())));
                  opened = true;
               } catch (ActivityNotFoundException | SecurityException e) {
                  // The settings screen could not be opened
               }
               ((Store)result).success(opened);
            } else {
               ((Store)result).notImplemented();
            }
            return;
         }
         default: {
            String method = call.method;
            if (method.equals("snapshot")) {
               Context applicationContext = activity.getApplicationContext();
               // The four fixed entries go in first, and LinkedHashMap keeps insertion order, so
               // they lead the reply and each optional detail follows in the order it is added.
               KeyValue[] entries = new KeyValue[4];
               entries[0] = new KeyValue("manufacturer", Build.MANUFACTURER);
               entries[1] = new KeyValue("model", Build.MODEL);
               entries[2] = new KeyValue("android", Build.VERSION.RELEASE);
               Integer sdk = Build.VERSION.SDK_INT;
               entries[3] = new KeyValue("sdk", sdk);
               // The map is sized from the four base entries; later puts may grow it.
               LinkedHashMap info = new LinkedHashMap<>(MapUtils.capacityFor(4));
               MapUtils.putAll(info, entries);

               // Every detail is optional, a failure must not stop the rest
               try {
                  PlatformInfoHelper.putPowerState(applicationContext, info);
               } catch (Throwable e) {
               }

               try {
                  PlatformInfoHelper.putNetworkInfo(applicationContext, info);
               } catch (Throwable e) {
               }

               try {
                  ConnectivityManager connectivityManager = applicationContext.getSystemService(ConnectivityManager.class);
                  if (connectivityManager != null) {
                     int restrictBackgroundStatus = connectivityManager.getRestrictBackgroundStatus();
                     // Maps the restrict-background status to text: whitelisted gives allowed,
                     // enabled gives on, and every other status, including disabled, gives off.
                     info.put("dataSaver",
                           restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED
                                 ? restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
                                 ? "off" : "on" : "allowed");
                  }
               } catch (Throwable e) {
               }

               try {
                  TelephonyManager telephonyManager = applicationContext.getSystemService(TelephonyManager.class);
                  if (telephonyManager != null) {
                     String networkOperatorName = telephonyManager.getNetworkOperatorName();
                     // A blank or null operator name is stored as null rather than skipped, so the
                     // key is still present in the reply.
                     info.put("operator",
                           networkOperatorName == null || StringUtils.isBlank(networkOperatorName) ? null : networkOperatorName);
                     String simOperatorName = telephonyManager.getSimOperatorName();
                     info.put("simOperator",
                           simOperatorName != null && !StringUtils.isBlank(simOperatorName) ? simOperatorName : null);
                  }
               } catch (Throwable e) {
               }

               try {
                  PlatformInfoHelper.putVpnState(applicationContext, info);
               } catch (Throwable e) {
               }

               ((Store)result).success(info);
            } else if (method.equals("requestBattery")) {
               boolean granted = false;
               // Only an argument equal to Boolean.TRUE opens app details; a missing settings
               // argument or any other value takes the battery optimization path.
               if (ObjectUtils.areEqual(call.argument("settings"), Boolean.TRUE)) {
                  try {
                     activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                           Uri.parse("package:" + activity.getPackageName())));
                     granted = true;
                  } catch (ActivityNotFoundException | SecurityException e) {
                     // The settings screen could not be opened
                  }
               } else {
                  // Starts as true, so an app already exempt from battery optimization gets true
                  // without any screen opening.
                  granted = true;
                  PowerManager powerManager = activity.getSystemService(PowerManager.class);
                  // A missing PowerManager is treated as not exempt, so the request screen is
                  // still tried.
                  if (powerManager == null || !powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                     Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                           Uri.parse("package:" + activity.getPackageName()));
                     try {
                        // Trace: if the request screen is missing and the fallback list opens, the
                        // reply is true; if both are missing, it is false. A SecurityException
                        // from either start also gives false through the outer catch.
                        try {
                           activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                           // Fall back to the general battery optimization list
                           granted = false;
                           try {
                              activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                              granted = true;
                           } catch (ActivityNotFoundException fallbackError) {
                           }
                        }
                     } catch (SecurityException e) {
                        granted = false;
                     }
                  }
               }
               ((Store)result).success(granted);
            } else {
               ((Store)result).notImplemented();
            }
            return;
         }
      }
   }
}
