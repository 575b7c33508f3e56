/*
 * Hosts the Flutter UI and connects native handlers to it. configureEngine registers plugins,
 * binds handlers on pigeon channels for the app host, backup, file export and automation APIs, and
 * binds handlers on method channels for device, diagnostics, tile, update and app listing. It then
 * starts a task that links a VPN messenger bridge to the app host handler. onCreate installs a
 * splash helper and registers a VPN status receiver. onDestroy fails pending backup and export
 * requests, cancels handler scopes and unregisters that receiver, while onResume and onPause keep
 * a shared visibility flag in AppLog.
 */
package net.lanrario.onexray;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import kotlin.Result;

import unnamed.ActivityChannelHandler;
import unnamed.AppHostApi;
import unnamed.AppHostApiHandler;
import unnamed.AppHostApiSetup;
import unnamed.AppLog;
import unnamed.AutomationMessageHandler;
import unnamed.BackupFileHandler;
import unnamed.BackupHostApiSetup;
import unnamed.BackupMessageHandler;
import unnamed.ChannelCodec;
import unnamed.ContextChannelHandler;
import unnamed.CoroutineBuilders;
import unnamed.DispatchHandler;
import unnamed.EngineExecutor;
import unnamed.EngineFragment;
import unnamed.EngineHostActivity;
import unnamed.FileExportHandler;
import unnamed.FileExportHostApiSetup;
import unnamed.GeneratedPluginRegistrant;
import unnamed.LazyValue;
import unnamed.LegacySplashHelper;
import unnamed.MessengerBridge;
import unnamed.MethodChannelHandler;
import unnamed.PigeonChannel;
import unnamed.ReceiverRegistrar;
import unnamed.Registry;
import unnamed.ResultReceiver;
import unnamed.Results;
import unnamed.SplashScreenHelper;
import unnamed.TaskHandle;
import unnamed.UpdateInstaller;
import unnamed.UpdateSession;
import unnamed.VpnMessengerTask;
import unnamed.VpnPrepareHelper;
import unnamed.VpnStatusReceiver;
import unnamed.Worker;

public final class MainActivity extends EngineHostActivity {
    /**
     * Built together with the activity. configureEngine registers it as the app host API handler
     * and later gives it the VPN bridge, and onDestroy cancels its jobs and scope.
     */
    public final AppHostApiHandler frostyController = new AppHostApiHandler(this);
    /**
     * Serves the three BackupHostApi channels. onDestroy completes any result it still holds with
     * an "Activity was closed" failure.
     */
    public final BackupFileHandler backupFileHandler = new BackupFileHandler(this);
    public final FileExportHandler fileExportHandler = new FileExportHandler(this);
    /**
     * Set in onCreate only while null and cleared in onDestroy after unregistering, so each
     * instance holds at most one registration.
     */
    public VpnStatusReceiver vpnStatusReceiver;

    @Override
    public final void configureEngine(Worker flutterEngine) {
        // Uses the cached fragment if there is one, and otherwise looks it up by its tag.
        EngineFragment fragment = this.engineFragment;
        if (fragment == null) {
            fragment = (EngineFragment) fragmentManager().findByTag("flutter_fragment");
        }
        // Plugins are registered here unless the fragment takes care of them.
        if (fragment == null || !fragment.config.handlesPlugins) {
            GeneratedPluginRegistrant.registerWith(flutterEngine);
        }
        // Created now over the engine's executor, but handed to the controller only at the end of
        // this method.
        MessengerBridge vpnBridge = new MessengerBridge(flutterEngine.executor, (byte) 5);
        AppHostApiHandler frostyController = this.frostyController;
        EngineExecutor binaryMessenger = flutterEngine.executor;
        AppHostApiSetup.register(AppHostApi.SETUP, binaryMessenger, frostyController);
        BackupFileHandler backupFileHandler = this.backupFileHandler;
        LazyValue backupCodec = BackupHostApiSetup.codec;
        // The three backup channels share one lazily built codec and differ only in channel name
        // and in the byte given to their BackupMessageHandler.
        PigeonChannel selectChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.BackupHostApi.selectBackupFile", (ChannelCodec) backupCodec.getValue(), null);
        if (backupFileHandler != null) {
            selectChannel.setHandler(new BackupMessageHandler(backupFileHandler, (byte) 0));
        } else {
            selectChannel.setHandler(null);
        }
        PigeonChannel accessChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.BackupHostApi.requireBackupAccess", (ChannelCodec) backupCodec.getValue(), null);
        if (backupFileHandler != null) {
            accessChannel.setHandler(new BackupMessageHandler(backupFileHandler, (byte) 1));
        } else {
            accessChannel.setHandler(null);
        }
        PigeonChannel releaseChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.BackupHostApi.releaseBackupFile", (ChannelCodec) backupCodec.getValue(), null);
        if (backupFileHandler != null) {
            releaseChannel.setHandler(new BackupMessageHandler(backupFileHandler, (byte) 2));
        } else {
            releaseChannel.setHandler(null);
        }
        FileExportHandler fileExportHandler = this.fileExportHandler;
        PigeonChannel saveChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.FileExportHostApi.saveFile", (ChannelCodec) FileExportHostApiSetup.codec.getValue(), null);
        if (fileExportHandler != null) {
            saveChannel.setHandler(new DispatchHandler(fileExportHandler, (byte) 6));
        } else {
            saveChannel.setHandler(null);
        }
        MessengerBridge automationBridge = new MessengerBridge(this);
        LazyValue automationCodec = Registry.store;
        // All automation channels route to one MessengerBridge built around this activity, each
        // with a different byte and without a null check.
        new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.AndroidAutomationHostApi.read", (ChannelCodec) automationCodec.getValue(), null).setHandler(new AutomationMessageHandler(automationBridge, (byte) 0));
        new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.AndroidAutomationHostApi.setEnabled", (ChannelCodec) automationCodec.getValue(), null).setHandler(new AutomationMessageHandler(automationBridge, (byte) 1));
        new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.AndroidAutomationHostApi.resetToken", (ChannelCodec) automationCodec.getValue(), null).setHandler(new AutomationMessageHandler(automationBridge, (byte) 2));
        new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.AndroidAutomationHostApi.setStartBlocked", (ChannelCodec) automationCodec.getValue(), null).setHandler(new AutomationMessageHandler(automationBridge, (byte) 3));
        new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.onexray.AndroidAutomationHostApi.clear", (ChannelCodec) automationCodec.getValue(), null).setHandler(new AutomationMessageHandler(automationBridge, (byte) 4));
        Context applicationContext = getApplicationContext();
        // The remaining channels are method channels on the executor's bridge. Some handlers get
        // the application context and the others get this activity.
        new UpdateSession(flutterEngine.executor.bridge, "frosty/device").setCallHandler(new ContextChannelHandler(applicationContext, (byte) 0));
        new UpdateSession(flutterEngine.executor.bridge, "frosty/diag").setCallHandler(new MethodChannelHandler(this, (byte) 1));
        Context applicationContext2 = getApplicationContext();
        new UpdateSession(flutterEngine.executor.bridge, "frosty/tile").setCallHandler(new ContextChannelHandler(applicationContext2, (byte) 1));
        Context applicationContext3 = getApplicationContext();
        (UpdateInstaller.pendingUpdate = new UpdateSession(flutterEngine.executor.bridge, "frosty/update")).setCallHandler(new ActivityChannelHandler(applicationContext3, this, (byte) 2));
        new UpdateSession(flutterEngine.executor.bridge, "frosty/apps").setCallHandler(new MethodChannelHandler(this, (byte) 0));
        AppLog.ensureReady();
        // Assigned before the launch below, so the controller holds the same bridge that the task
        // receives.
        frostyController.vpnController = vpnBridge;
        // The task runs in the controller's scope, which onDestroy cancels.
        CoroutineBuilders.launch(frostyController.scope, null, null, new VpnMessengerTask(vpnBridge, frostyController, null), 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Process-wide count of live activities. onDestroy lowers it and records when the last one
        // closed.
        AppLog.activityCount++;
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreenHelper(this) : new LegacySplashHelper(this, (byte) 26)).install();
        super.onCreate(savedInstanceState);
        // Registers a receiver only when none is held, so a repeated call does not register a
        // second one.
        if (this.vpnStatusReceiver == null) {
            VpnStatusReceiver statusReceiver = new VpnStatusReceiver(this, (byte) 3);
            this.vpnStatusReceiver = statusReceiver;
            IntentFilter intentFilter = new IntentFilter("net.lanrario.onexray.VPN_STATUS");
            // Priority 1000 places this receiver ahead of lower-priority receivers when the
            // broadcast is ordered.
            intentFilter.setPriority(1000);
            VpnStatusReceiver receiver = this.vpnStatusReceiver;
            if (receiver != null) {
                // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the
                // receiver.
                ReceiverRegistrar.registerReceiver(
                        this, receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The count is clamped at zero, so an unmatched onDestroy cannot make it negative. For
        // example, 1 becomes 0 and stamps lastClosedAt with elapsedRealtime, a clock that keeps
        // counting during deep sleep.
        int count = AppLog.activityCount - 1;
        if (count < 0) {
            count = 0;
        }
        AppLog.activityCount = count;
        if (count == 0) {
            AppLog.lastClosedAt = SystemClock.elapsedRealtime();
        }
        BackupFileHandler backupHandler = this.backupFileHandler;
        // A backup request still waiting is completed with a boxed failure Result. The slot is
        // then cleared so nothing can be delivered to it again.
        ResultReceiver resultReceiver = backupHandler.pendingResult;
        if (resultReceiver != null) {
            IllegalStateException e = new IllegalStateException("Activity was closed");
            resultReceiver.deliver(Results.box_impl(Results.constructor_impl(new Result.Failure(e))));
        }
        backupHandler.pendingResult = null;
        CoroutineBuilders.cancel(backupHandler.scope);
        FileExportHandler exportHandler = this.fileExportHandler;
        // closed is set first, and complete runs only when the export has not finished, so a
        // finished export is never completed twice.
        exportHandler.closed = true;
        if (!exportHandler.finished) {
            IllegalStateException e2 = new IllegalStateException("Activity was closed");
            exportHandler.complete(Results.constructor_impl(new Result.Failure(e2)));
        }
        AppHostApiHandler frostyController = this.frostyController;
        // Any VPN preparation job still running is cancelled and the helper reset before the
        // controller's whole scope is cancelled.
        VpnPrepareHelper prepareHelper = frostyController.vpnPrepareHelper;
        TaskHandle job = prepareHelper.job;
        if (job != null) {
            job.cancel(null);
        }
        prepareHelper.reset();
        CoroutineBuilders.cancel(frostyController.scope);
        VpnStatusReceiver receiver = this.vpnStatusReceiver;
        if (receiver != null) {
            // unregisterReceiver throws if the receiver is not registered. That failure, like any
            // other, is ignored so teardown still reaches super.onDestroy.
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        this.vpnStatusReceiver = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Cleared before super.onPause and set after super.onResume, so the flag is true only
        // while the activity is resumed.
        AppLog.uiVisible = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLog.uiVisible = true;
        // The intent is limited to this package, so only this app receives the broadcast.
        sendBroadcast(new Intent("net.lanrario.onexray.FROSTY_GUARD_VERDICT").setPackage(getPackageName()));
        try {
            // Notification 424 is cancelled each time the UI returns. Failures while looking up or
            // cancelling are ignored.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.cancel(424);
            }
        } catch (Exception e) {
        }
        // An install confirmation that was deferred while the app was in the background.
        Intent intent = UpdateInstaller.pendingIntent;
        // The static intent is cleared before use, so it launches at most once even if starting it
        // fails.
        if (intent != null) {
            UpdateInstaller.pendingIntent = null;
            try {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.cancel(406);
                }
            } catch (Exception e) {
            }
            try {
                // On success "confirm" is posted. If the activity cannot start, the update state
                // is cleared and "failed" is posted instead.
                startActivity(intent);
                UpdateInstaller.postStatus("confirm");
            } catch (Exception e) {
                AppLog.logError("Frosty update: the system window did not open", e);
                UpdateInstaller.clearUpdateState(this);
                UpdateInstaller.postStatus("failed");
            }
        }
    }
}
