package unnamed;

import kotlin.Result;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import net.lanrario.onexray.MainActivity;

/**
 * Implements {@link AppHostApi} on Android.
 */
public final class AppHostApiHandler implements AppHostApi {

    public final MainActivity activity;
    public final MainActivity appActivity;
    public final b2 permissionLauncher;
    public final VpnPrepareHelper vpnPrepareHelper;

    public final CoroutineScope scope;

    public final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();

    public e vpnListener;

    public MessengerBridge vpnController;

    public AppHostApiHandler(MainActivity activity) {
        this.activity = activity;
        this.vpnPrepareHelper = new VpnPrepareHelper(activity, new h3(this, (byte) 0));
        this.appActivity = activity;
        this.permissionLauncher = activity.n(new w1((byte) 2),
                new i3(this, (byte) 0));
        scope = CoroutineBuilders.CoroutineScope(new ExceptionPassthrough(null).plus(Dispatchers.getMain()));
    }

    /**
     * Unlike the other launches, this one passes Dispatchers.getMain().getImmediate() as the second argument and 2 as the last.
     */
    public void onVpnStatusChanged(boolean running, String state, long requestId, boolean starting) {
        sd1.N("AppHostApi: onVpnStatusChanged running=" + running +
                " starting=" + starting + " request=" + requestId);
        CoroutineBuilders.launch(scope, Dispatchers.getMain().getImmediate(), null, new n3(this, running, state, requestId, starting, null), 2);
    }

    @Override
    public void startVpn(m2 callback) {
        sd1.N("AppHostApi: startVpn called");
        // The callback goes into the launched q3 block and is not invoked directly here.
        CoroutineBuilders.launch(scope, null, null, new q3(this, callback, null, (byte) 0), 3);
    }

    @Override
    public void stopVpn(m2 callback) {
        sd1.N("AppHostApi: stopVpn called");
        // stopVpn and restartVpn share o3; the trailing byte, 1 here and 0 there, tells them
        // apart.
        CoroutineBuilders.launch(scope, null, null, new o3(this, callback, null, (byte) 1), 3);
    }

    @Override
    public void getVpnProfile(m2 callback) {
        // No profile on Android
        callback.g(Results.box_impl(Results.constructor_impl("")));
    }

    @Override
    public void removeVpnProfile(m2 callback) {
        // Not supported on Android
        UnsupportedOperationException error = new UnsupportedOperationException("Apple VPN removal is unavailable on Android.");
        // The failure reaches the caller through the callback's Result; nothing is thrown from
        // this method.
        callback.g(Results.box_impl(Results.constructor_impl(new Result.Failure(error))));
    }

    @Override
    public void isVpnPrepared(m2 callback) {
        // Always false, whatever the actual VPN state; isKillSwitchEnabled behaves the same way.
        callback.g(Results.box_impl(Results.constructor_impl(Boolean.FALSE)));
    }

    @Override
    public void isKillSwitchEnabled(m2 callback) {
        callback.g(Results.box_impl(Results.constructor_impl(Boolean.FALSE)));
    }

    @Override
    public void getNetworkStatus(m2 callback) {
        // getNetworkStatus and getTrafficStats both answer with xd0 holding UNAVAILABLE and null,
        // without querying the system.
        callback.g(Results.box_impl(Results.constructor_impl(new xd0(yd0.UNAVAILABLE, null))));
    }

    @Override
    public void getTrafficStats(m2 callback) {
        callback.g(Results.box_impl(Results.constructor_impl(new xd0(yd0.UNAVAILABLE, null))));
    }

    public ul0 getStore() {
        return w91.c(activity);
    }

    @Override
    public void startTunnel(m2 callback) {
        CoroutineBuilders.launch(scope, null, null, new g3(this, callback, null, (byte) 1), 3);
    }

    @Override
    public void restartVpn(m2 callback) {
        CoroutineBuilders.launch(scope, null, null, new o3(this, callback, null, (byte) 0), 3);
    }

    @Override
    public void getDeviceInfo(m2 callback) {
        callback.g(Results.box_impl(Results.constructor_impl(new b4(false, false))));
    }

    @Override
    public void getFilesDirPath(m2 callback) {
        // Answered synchronously, before this method returns.
        callback.g(Results.box_impl(Results.constructor_impl(activity.getFilesDir().getPath())));
    }

    @Override
    public void importConfig(String url, m2 callback) {
        CoroutineBuilders.launch(scope, null, null, new l3(this, callback, url, null), 3);
    }

    @Override
    public void isValidConfig(String uri, m2 callback) {
        // Always true; the uri is not inspected, so callers get no validation from this method.
        callback.g(Results.box_impl(Results.constructor_impl(Boolean.TRUE)));
    }

    @Override
    public void ensureAvailable(m2 callback) {
        // Arguments to g3 are in (callback, this) order here, unlike startTunnel and
        // requestPermission. The trailing byte selects the variant.
        CoroutineBuilders.launch(scope, null, null, new g3(callback, this, null, (byte) 2), 3);
    }

    @Override
    public void requestPermission(m2 callback) {
        CoroutineBuilders.launch(scope, null, null, new g3(this, callback, null, (byte) 3), 3);
    }

    @Override
    public void updateConfig(String configContent, m2 callback) {
        CoroutineBuilders.launch(scope, null, null, new j3(callback, this, configContent, null, (byte) 0), 3);
    }
}
