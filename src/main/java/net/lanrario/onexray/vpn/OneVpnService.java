package net.lanrario.onexray.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Network;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.frosty.vpn.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;

import net.lanrario.onexray.frosty.FrostyGuardService;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ConnectionState;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineScope;
import unnamed.DnsServerSelection;
import unnamed.ExceptionPassthrough;
import unnamed.GuardPartsKt;
import unnamed.GuardSwitchJob;
import unnamed.LazyValue;
import unnamed.NetworkDnsResolver;
import unnamed.OneVpnServiceCompanion;
import unnamed.ReceiverRegistrar;
import unnamed.ShareFilesContinuation;
import unnamed.TrafficDisplay;
import unnamed.VpnConfig;
import unnamed.VpnSession;
import unnamed.VpnState;
import unnamed.WidgetUpdater;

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
    public final CoroutineScope scope = CoroutineBuilders.CoroutineScope(new ExceptionPassthrough(null).plus(Dispatchers.getMain()));
    /** The running tunnel's config; the guard switches it between its entry server and the fallback. */
    public VpnSession session;
    public boolean onFallback;
    /** The network the core's DNS follows: a change of it asks the guard to check the server there. */
    public Network guardNetwork;
    /** The guard's switch requests and verdicts, and the unlock that starts a guard check. */
    public final BroadcastReceiver guardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = String.valueOf(intent.getAction());
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                if (tunnel != null) guard("unlock", String.valueOf(guardNetwork));
            } else if (action.endsWith("VERDICT")) {
                showVerdict(intent.getLongExtra("startedAt", 0L), intent.getStringExtra("text"), intent.getBooleanExtra("dead", false));
            } else {
                GuardPartsKt.launchSwitch(scope, new GuardSwitchJob(OneVpnService.this, intent.getLongExtra("startedAt", 0L), intent.getLongExtra("request", 0L)));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("net.lanrario.onexray.FROSTY_GUARD_SWITCH");
        filter.addAction("net.lanrario.onexray.FROSTY_GUARD_VERDICT");
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Not exported: only the app's own parts (and the system's unlock) reach it.
        ReceiverRegistrar.registerReceiver(this, guardReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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
            session = new VpnSession(new VpnConfig(config.optString("label", getString(R.string.app_name)), config.optString("detail", null)));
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
                if (!Objects.equals(selection.network, guardNetwork)) {
                    guardNetwork = selection.network;
                    guard("network", String.valueOf(guardNetwork));
                }
            });
            resolver.register();
            DnsServerSelection dns = resolver.findDnsServer();
            guardNetwork = dns.network;
            runCore(configJson, false, dns.server);
            status(true, ConnectionState.CONNECTED, request, false);
            CoroutineBuilders.launch(scope, null, null, new ShareFilesContinuation(this, session, null, (byte) 13), 3);
            return true;
        } catch (Exception e) {
            AppLog.error("VPN start failed", e);
            closeTunnel();
            status(false, ConnectionState.DISCONNECTED, request, false);
            // Started in the foreground, the service must go there even to fail: the error notice takes it there and stays.
            startForeground(2, VpnState.showError(14, this, e.getMessage()));
            stopForeground(STOP_FOREGROUND_DETACH);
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
        unregisterReceiver(guardReceiver);
        CoroutineBuilders.cancel(scope);
        super.onDestroy();
    }

    /**
     * Starts the core on the config's entry server, or on its fallback (the outbound tagged
     * app-fallback takes the place and tag of app-entry-0), and stores the status the guard reads:
     * serverData {name, serverId, auto, startedAt, onFallback} and the config as it runs.
     */
    public final void runCore(String configJson, boolean fallback, String dns) throws Exception {
        JSONObject config = new JSONObject(configJson);
        String xrayJson = config.getJSONObject("payload").getString("xrayJson");
        if (fallback) {
            JSONObject xray = new JSONObject(xrayJson);
            JSONArray outbounds = xray.getJSONArray("outbounds"), running = new JSONArray();
            JSONObject spare = null;
            for (int i = 0; i < outbounds.length(); i++)
                if ("app-fallback".equals(outbounds.getJSONObject(i).optString("tag"))) spare = outbounds.getJSONObject(i);
            if (spare == null) throw new IllegalStateException("the config has no fallback server");
            for (int i = 0; i < outbounds.length(); i++) {
                JSONObject outbound = outbounds.getJSONObject(i);
                if (outbound == spare) continue;
                running.put("app-entry-0".equals(outbound.optString("tag")) ? spare.put("tag", "app-entry-0") : outbound);
            }
            xrayJson = xray.put("outbounds", running).toString();
            configJson = config.put("payload", config.getJSONObject("payload").put("xrayJson", xrayJson)).toString();
        }
        if (startedAt != null) Companion.core("stop");
        Companion.core("start", "xrayJson", xrayJson, "tunFd", tunnel.getFd(), "dns", dns);
        onFallback = fallback;
        startedAt = System.currentTimeMillis();
        JSONObject server = new JSONObject().put("name", fallback ? config.optString("fallbackLabel") : session.config.label)
                .put("serverId", config.opt("serverId")).put("auto", config.optBoolean("auto")).put("startedAt", startedAt).put("onFallback", fallback);
        VpnState.write(this, new JSONObject().put("serverData", server.toString()).put("configJson", configJson).toString());
    }

    /** The guard's switch of the start it judged (judgedStartedAt) to the other server: the fallback, or back to the entry. */
    public final boolean switchFrostyGuard(long judgedStartedAt) throws Exception {
        if (tunnel == null || startedAt == null || startedAt != judgedStartedAt) return false;
        runCore(new String(Files.readAllBytes(VpnState.configFile(this).toPath()), StandardCharsets.UTF_8), !onFallback, resolver.findDnsServer().server);
        return true;
    }

    /** Asks the background guard to check the server. */
    public final void guard(String reason, String network) {
        try {
            startService(new Intent(this, FrostyGuardService.class).putExtra("reason", reason).putExtra("network", network));
        } catch (RuntimeException e) {
            AppLog.warn("Frosty guard: not started", e);
        }
    }

    /**
     * A guard verdict on this start shows in the traffic notice; the app's own (startedAt 0, sent
     * when it opens) and a working server bring back the config's detail.
     */
    public final void showVerdict(long at, String text, boolean dead) {
        if (session == null || at != 0L && !Long.valueOf(at).equals(startedAt)) return;
        if (dead) text = getString(R.string.frosty_server_dead, session.config.label);
        VpnSession shown = text == null ? session : new VpnSession(new VpnConfig(session.config.label, text));
        CoroutineBuilders.launch(scope, null, null, new ShareFilesContinuation(this, shown, null, (byte) 13), 3);
    }

    /** The notification shows the detail on one line. */
    public static String formatDetail(String detail) {
        return detail.trim().replaceAll("\\s+", " ");
    }
}
