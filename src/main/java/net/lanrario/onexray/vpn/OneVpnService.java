package net.lanrario.onexray.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.frosty.vpn.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ConnectionState;
import unnamed.CoroutineBuilders;
import unnamed.LazyValue;
import unnamed.NetworkDnsResolver;
import unnamed.OneVpnServiceCompanion;
import unnamed.ShareFilesContinuation;
import unnamed.TrafficDisplay;
import unnamed.VpnConfig;
import unnamed.VpnSession;
import unnamed.VpnState;
import unnamed.WidgetUpdater;
import unnamed.ch;
import unnamed.mb0;
import unnamed.sd;
import unnamed.yo0;

/** The VPN service: runs the tunnel with the stored config through the Go core. */
public final class OneVpnService extends VpnService {
    public static final OneVpnServiceCompanion Companion = new OneVpnServiceCompanion();
    public static final String ACTION_START = "net.lanrario.onexray.vpn.START";
    public static final String ACTION_STOP = "net.lanrario.onexray.vpn.STOP";
    /** When the running tunnel started (wall clock, ms); null while no tunnel runs. */
    public Long startedAt;
    /** The traffic notification, made on first use. */
    public final LazyValue trafficDisplay = new LazyValue(() -> new TrafficDisplay(this));
    /** The tunnel device and the DNS watcher of the running tunnel; null while none runs. */
    public ParcelFileDescriptor tunnel;
    public NetworkDnsResolver resolver;
    /** Runs the traffic display's start (ShareFilesContinuation case 13) on the main thread. */
    public final sd scope = CoroutineBuilders.b(mb0.x(ch.j, yo0.c()));

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Dart bridge tags its requests so that it knows which VPN_STATUS answers them.
        long request = intent != null ? intent.getLongExtra("request", 0L) : 0L;
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopTunnel(request);
            stopSelf();
        } else if (!startTunnel(request)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Runs the stored config; a start while a tunnel runs replaces it. False when it failed (the user is told). */
    public final boolean startTunnel(long request) {
        closeTunnel();
        status(false, ConnectionState.CONNECTING, request, true);
        try {
            String configJson = new String(Files.readAllBytes(VpnState.configFile(this).toPath()), StandardCharsets.UTF_8);
            JSONObject config = new JSONObject(configJson);
            VpnSession session = new VpnSession(new VpnConfig(config.optString("label", getString(R.string.app_name)), config.optString("detail", null)));
            String xrayJson = config.getJSONObject("payload").getString("xrayJson");
            // All IPv4 traffic goes into the tunnel, whose far end is the core.
            tunnel = new Builder().setSession(session.config.label).addAddress("172.19.0.1", 30).addRoute("0.0.0.0", 0).establish();
            if (tunnel == null) throw new IllegalStateException("VPN consent was revoked");
            // The core resolves through the DNS server of the underlying network, followed while the tunnel runs.
            resolver = new NetworkDnsResolver(this, selection -> {
                try {
                    Companion.core("setDns", "dns", selection.server);
                } catch (RuntimeException e) {
                    AppLog.warn("Frosty DNS: core refused the server", e);
                }
            });
            resolver.register();
            Companion.core("start", "xrayJson", xrayJson, "tunFd", tunnel.getFd(), "dns", resolver.findDnsServer().server);
            startedAt = System.currentTimeMillis();
            JSONObject server = new JSONObject().put("name", session.config.label).put("startedAt", startedAt);
            VpnState.write(this, new JSONObject().put("serverData", server.toString()).put("configJson", configJson).toString());
            status(true, ConnectionState.CONNECTED, request, false);
            CoroutineBuilders.launch(scope, null, null, new ShareFilesContinuation(this, session, null, (byte) 13), 3);
            return true;
        } catch (Exception e) {
            AppLog.error("VPN start failed", e);
            closeTunnel();
            status(false, ConnectionState.DISCONNECTED, request, false);
            VpnState.showError(14, this, e.getMessage());
            return false;
        }
    }

    public final void stopTunnel(long request) {
        closeTunnel();
        status(false, ConnectionState.DISCONNECTED, request, false);
    }

    /** Ends the core, the tunnel and the notification, and clears the stored status. */
    public final void closeTunnel() {
        if (resolver != null) resolver.unregister();
        resolver = null;
        if (tunnel != null) {
            try {
                Companion.core("stop");
                tunnel.close();
            } catch (RuntimeException | IOException e) {
                AppLog.warn("VPN stop: core or tunnel did not close", e);
            }
        }
        tunnel = null;
        startedAt = null;
        VpnState.write(this, null);
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    /** Tells the app (VPN_STATUS, to the Dart bridge and the tile) and the widget how the VPN stands. */
    public final void status(boolean running, ConnectionState state, long request, boolean starting) {
        sendBroadcast(new Intent("net.lanrario.onexray.VPN_STATUS").setPackage(getPackageName()).putExtra("running", running)
                .putExtra("state", state.name()).putExtra("request", request).putExtra("starting", starting));
        WidgetUpdater.showState(this, state, null);
    }

    /** The user took the VPN away in the system settings. */
    @Override
    public void onRevoke() {
        stopTunnel(0L);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (tunnel != null) stopTunnel(0L);
        CoroutineBuilders.cancel(scope);
        super.onDestroy();
    }

    public final boolean switchFrostyGuard(long nodeId) {
        throw new UnsupportedOperationException("issue 7: switch the server for the guard");
    }

    /** The notification shows the detail on one line. */
    public static String formatDetail(String detail) {
        return detail.trim().replaceAll("\\s+", " ");
    }
}
