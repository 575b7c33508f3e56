/*
 * Static helpers for Android platform queries and window layout. Three of them write entries under
 * fixed string keys into a LinkedHashMap that the caller supplies. Each skips its keys when the
 * system service or data it needs is missing, so the map can lack them. The rest find the system
 * photo picker and its MIME filter, build adaptive icons, and switch a window between edge-to-edge
 * and fitted layout. Only isPhotoPickerAvailable and putVpnState check the SDK level. The others
 * call API 28 and 30 methods directly, so they need a device at those levels.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Network;

import kotlin.text.StringsKt;

public abstract class PlatformInfoHelper {

    /**
     * Without a PowerManager neither batteryUnrestricted nor powerSave is written.
     * backgroundRestricted depends only on the ActivityManager being present.
     */
    public static void putPowerState(android.content.Context context, java.util.LinkedHashMap info) {
        android.os.PowerManager powerManager = context.getSystemService(android.os.PowerManager.class);
        if (powerManager != null) {
            info.put("batteryUnrestricted", powerManager.isIgnoringBatteryOptimizations(context.getPackageName()));
            info.put("powerSave", powerManager.isPowerSaveMode());
        }
        android.app.ActivityManager activityManager = context.getSystemService(android.app.ActivityManager.class);
        if (activityManager != null)
            info.put("backgroundRestricted", activityManager.isBackgroundRestricted());
    }

    public static android.graphics.drawable.Icon createAdaptiveIconFromUri(android.net.Uri uri) {
        return android.graphics.drawable.Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    /**
     * MATCH_SYSTEM_ONLY ignores user-installed apps, so a null result means no system app handles
     * the PICK_IMAGES action.
     */
    public static android.content.pm.ResolveInfo resolvePickImagesActivity(android.content.Context context) {
        return context.getPackageManager().resolveActivity(
                new Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_SYSTEM_ONLY);
    }

    /**
     * Any mediaType that is not an ImageOnly, VideoOnly or ImageAndVideo goes through
     * ExhaustiveWhen.elseReached() and then yields null, the same value an ImageAndVideo gets.
     */
    public static java.lang.String pickerMimeType(VisualMediaType mediaType) {
        if (mediaType instanceof ImageOnly)
            return "image/*";
        if (mediaType instanceof VideoOnly)
            return "video/*";
        if (mediaType instanceof ImageAndVideo)
            return null;
        ExhaustiveWhen.elseReached();
        return null;
    }

    public static boolean isPhotoPickerAvailable() {
        final int sdk = android.os.Build.VERSION.SDK_INT;
        // True on API 33 and up. On API 30 to 32 it is true only when the R extension level is at
        // least 2, so sdk 31 with extension 1 gives false. The SDK test comes first, so
        // SdkExtensions is never called below API 30.
        return sdk >= android.os.Build.VERSION_CODES.TIRAMISU || (sdk >= android.os.Build.VERSION_CODES.R
                && android.os.ext.SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.R) >= 2);
    }

    public static void putNetworkInfo(android.content.Context context, java.util.LinkedHashMap info) {
        final android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        if (cm == null)
            return;

        final android.net.Network network = cm.getActiveNetwork();
        // When there is no active network, caps stays null. The transport is then reported as
        // none, and roaming and metered are left out.
        final android.net.NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;

        // The order of the checks settles networks with more than one transport: one with both
        // Wi-Fi and cellular reports wifi.
        info.put("transport", caps == null ? "none"
                : caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                : caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular"
                : caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) ? "ethernet"
                : "other");

        if (caps != null) {
            // Both values are negated capabilities: roaming is true when NOT_ROAMING is absent,
            // and metered is true when NOT_METERED is absent.
            info.put("roaming", !caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
            info.put("metered", !caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
        }

        final android.net.LinkProperties lp = network != null ? cm.getLinkProperties(network) : null;
        // Without link properties, ipv6 and privateDns are left out, although transport was
        // already written.
        if (lp == null)
            return;

        boolean ipv6 = false;
        // The first IPv6 address that is neither link-local (fe80::/10) nor loopback sets ipv6 and
        // ends the loop. A lone fe80 address leaves it false.
        for (android.net.LinkAddress la : lp.getLinkAddresses())
            if (la.getAddress() instanceof java.net.Inet6Address
                    && !((java.net.Inet6Address) la.getAddress()).isLinkLocalAddress()
                    && !la.getAddress().isLoopbackAddress()) {
                ipv6 = true;
                break;
            }
        info.put("ipv6", ipv6);

        java.lang.String dns = lp.getPrivateDnsServerName();
        // Reports "strict:" plus the name when a server name is present and not blank.
        // Otherwise it reports "auto" if private DNS is active, else "off".
        info.put("privateDns", dns != null && !StringsKt.isBlank(dns) ? "strict:" + dns : lp.isPrivateDnsActive() ? "auto" : "off");
    }

    public static void setEdgeToEdge(android.view.Window window, boolean enabled) {
        final android.view.View decorView = window.getDecorView();
        final int layoutStable = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        final int flags = decorView.getSystemUiVisibility();
        // Enabling clears SYSTEM_UI_FLAG_LAYOUT_STABLE and disabling sets it. The mask keeps every
        // other visibility flag as it was.
        decorView.setSystemUiVisibility(enabled ? (flags & ~layoutStable) : (flags | layoutStable));

        // setDecorFitsSystemWindows exists only from API 30. Edge to edge means the decor does not
        // fit the system windows.
        setDecorFits(window, !enabled);
    }

    public static void setDecorFits(android.view.Window window, boolean decorFits) {
        window.setDecorFitsSystemWindows(decorFits);
    }

    public static void putVpnState(android.content.Context context, java.util.LinkedHashMap info) {
        final android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        if (cm == null)
            return;

        // Every network is checked, not only the active one, so a VPN is seen even when another
        // network is the default.
        final Network[] allNetworks = cm.getAllNetworks();

        // Collect the capabilities of all networks.
        final java.util.ArrayList<android.net.NetworkCapabilities> allCaps = new java.util.ArrayList<>();
        for (Network n : allNetworks) {
            final android.net.NetworkCapabilities c = cm.getNetworkCapabilities(n);
            if (c != null)
                allCaps.add(c);
        }

        // Filter to VPN transports.
        final java.util.ArrayList<android.net.NetworkCapabilities> vpnNetworks = new java.util.ArrayList<>();
        for (android.net.NetworkCapabilities caps : allCaps)
            if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN))
                vpnNetworks.add(caps);

        // vpnNetwork is written on every API level, but otherVpn only from API 31, where
        // getOwnerUid exists.
        info.put("vpnNetwork", !vpnNetworks.isEmpty());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // A VPN owned by another app counts as "otherVpn".
            boolean otherVpn = false;
            if (!vpnNetworks.isEmpty()) {
                final int myUid = android.os.Process.myUid();
                for (android.net.NetworkCapabilities c : vpnNetworks) {
                    // The first VPN whose owner uid differs from this process's uid sets otherVpn
                    // and stops the loop. With no VPN networks, otherVpn stays false.
                    if (c.getOwnerUid() != myUid) {
                        otherVpn = true;
                        break;
                    }
                }
            }
            info.put("otherVpn", otherVpn);
        }
    }

}
