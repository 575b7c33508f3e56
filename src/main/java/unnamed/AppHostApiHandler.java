/*
 * Serves the host API on Android: each call either answers at once through its callback with a
 * fixed or locally read value, or launches a coroutine block on the shared scope, and that block
 * receives the callback and this handler. The constructor wires the consent helper and an
 * activity-result launcher to objects built with this handler, so the launched blocks can reach
 * the activity, the store and the launchers through its fields. The scope runs on the main
 * dispatcher under a job that a failing child does not cancel. The handler must be created while
 * the activity is still being set up, because the constructor registers for activity results.
 */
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
    /**
     * Same instance as activity; the constructor assigns both from one argument.
     */
    public final MainActivity appActivity;
    /**
     * Registered in the constructor, and the Android result API allows registration only before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher permissionLauncher;
    public final VpnPrepareHelper vpnPrepareHelper;

    public final CoroutineScope scope;

    public final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();

    public VpnStatusListener vpnListener;

    public MessengerBridge vpnController;

    public AppHostApiHandler(MainActivity activity) {
        this.activity = activity;
        this.vpnPrepareHelper = new VpnPrepareHelper(activity, new ConsentLauncher(this, (byte) 0));
        this.appActivity = activity;
        this.permissionLauncher = activity.registerForActivityResult(new ActivityResultContract((byte) 2),
                new ConsentResultCallback(this, (byte) 0));
        // ExceptionPassthrough returns false from childCancelled, so one launched call that fails
        // does not cancel the scope, and later calls can still launch on it. Blocks start on the
        // main thread unless they switch dispatchers.
        scope = CoroutineBuilders.CoroutineScope(new ExceptionPassthrough(null).plus(Dispatchers.getMain()));
    }

    /**
     * Unlike the other launches, this one passes Dispatchers.getMain().getImmediate() as the second
     * argument and 2 as the last.
     */
    public void onVpnStatusChanged(boolean running, String state, long requestId, boolean starting) {
        DebugLog.log("AppHostApi: onVpnStatusChanged running=" + running +
                " starting=" + starting + " request=" + requestId);
        CoroutineBuilders.launch(scope, Dispatchers.getMain().getImmediate(), null, new VpnStatusChangedBody(this, running, state, requestId, starting, null), 2);
    }

    @Override
    public void startVpn(HostApiCallback callback) {
        DebugLog.log("AppHostApi: startVpn called");
        // The callback goes into the launched StartVpnCall block and is not invoked directly here.
        CoroutineBuilders.launch(scope, null, null, new StartVpnCall(this, callback, null, (byte) 0), 3);
    }

    @Override
    public void stopVpn(HostApiCallback callback) {
        DebugLog.log("AppHostApi: stopVpn called");
        // stopVpn and restartVpn share StopRestartVpnCall; the trailing byte, 1 here and 0 there,
        // tells them apart.
        CoroutineBuilders.launch(scope, null, null, new StopRestartVpnCall(this, callback, null, (byte) 1), 3);
    }

    @Override
    public void getVpnProfile(HostApiCallback callback) {
        // No profile on Android
        callback.invoke(Results.box_impl(Results.constructor_impl("")));
    }

    @Override
    public void removeVpnProfile(HostApiCallback callback) {
        // Not supported on Android
        UnsupportedOperationException error = new UnsupportedOperationException("Apple VPN removal is unavailable on Android.");
        // The exception is wrapped in kotlin's Result.Failure and handed to the callback, so the
        // caller receives a failure value and nothing is thrown from this method.
        callback.invoke(Results.box_impl(Results.constructor_impl(new Result.Failure(error))));
    }

    @Override
    public void isVpnPrepared(HostApiCallback callback) {
        // A fixed FALSE, answered without asking the system.
        callback.invoke(Results.box_impl(Results.constructor_impl(Boolean.FALSE)));
    }

    @Override
    public void isKillSwitchEnabled(HostApiCallback callback) {
        // Also a fixed FALSE, with no system query.
        callback.invoke(Results.box_impl(Results.constructor_impl(Boolean.FALSE)));
    }

    @Override
    public void getNetworkStatus(HostApiCallback callback) {
        // getNetworkStatus and getTrafficStats both answer with StatusAnswer holding UNAVAILABLE and
        // null, without querying the system.
        callback.invoke(Results.box_impl(Results.constructor_impl(new StatusAnswer(StatusAnswerState.UNAVAILABLE, null))));
    }

    @Override
    public void getTrafficStats(HostApiCallback callback) {
        callback.invoke(Results.box_impl(Results.constructor_impl(new StatusAnswer(StatusAnswerState.UNAVAILABLE, null))));
    }

    public PreferencesDataStore getStore() {
        // Looks the store up through the delegate on each call instead of keeping it in a field.
        return PreferencesDataStoreDelegate.getValue(activity);
    }

    @Override
    public void startTunnel(HostApiCallback callback) {
        // Variant byte 1 of TunnelPermissionCall. ensureAvailable uses 2 and requestPermission
        // uses 3, and all three run on the shared scope.
        CoroutineBuilders.launch(scope, null, null, new TunnelPermissionCall(this, callback, null, (byte) 1), 3);
    }

    @Override
    public void restartVpn(HostApiCallback callback) {
        CoroutineBuilders.launch(scope, null, null, new StopRestartVpnCall(this, callback, null, (byte) 0), 3);
    }

    @Override
    public void getDeviceInfo(HostApiCallback callback) {
        // Both flags are fixed to false.
        callback.invoke(Results.box_impl(Results.constructor_impl(new DeviceInfo(false, false))));
    }

    @Override
    public void getFilesDirPath(HostApiCallback callback) {
        // Path of the activity's private files directory, read on the calling thread before the
        // callback runs.
        callback.invoke(Results.box_impl(Results.constructor_impl(activity.getFilesDir().getPath())));
    }

    @Override
    public void importConfig(String url, HostApiCallback callback) {
        // The URL is passed to the launched ImportConfigCall block unchanged, and nothing here
        // checks it.
        CoroutineBuilders.launch(scope, null, null, new ImportConfigCall(this, callback, url, null), 3);
    }

    @Override
    public void isValidConfig(String uri, HostApiCallback callback) {
        // The uri is never read, so every input is reported as valid.
        callback.invoke(Results.box_impl(Results.constructor_impl(Boolean.TRUE)));
    }

    @Override
    public void ensureAvailable(HostApiCallback callback) {
        // Arguments to TunnelPermissionCall are in (callback, this) order here, unlike startTunnel
        // and requestPermission. The trailing byte selects the variant.
        CoroutineBuilders.launch(scope, null, null, new TunnelPermissionCall(callback, this, null, (byte) 2), 3);
    }

    @Override
    public void requestPermission(HostApiCallback callback) {
        CoroutineBuilders.launch(scope, null, null, new TunnelPermissionCall(this, callback, null, (byte) 3), 3);
    }

    @Override
    public void updateConfig(String configContent, HostApiCallback callback) {
        // Arguments go in (callback, this, content) order. The config text reaches the launched
        // block exactly as given.
        CoroutineBuilders.launch(scope, null, null, new UpdateConfigCall(callback, this, configContent, null, (byte) 0), 3);
    }
}
