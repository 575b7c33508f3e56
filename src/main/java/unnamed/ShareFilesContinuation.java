/*
 * Runs eighteen different coroutine bodies from one SuspendLambda. invoke calls create, which
 * copies the captured receiver and argument into a fresh instance with the same stateIndex.
 * invokeSuspend then runs the body picked by that index. The bodies report VPN status to Flutter,
 * check or request the installed-apps and VPN permissions, and resume waiting continuations with
 * results. Others save bytes to a picked URI, reply on platform channels, wind down a
 * FrostyGuardService job, prune or clear stored preferences, start the traffic display, wait for a
 * started block's result, and build a share chooser intent from copied files. Checked exceptions
 * from any body leave through sneakyThrow unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.JobSupportKt;

import net.lanrario.onexray.MainActivity;
import net.lanrario.onexray.frosty.FrostyGuardService;
import net.lanrario.onexray.vpn.OneVpnService;

import org.xmlpull.v1.XmlPullParserException;

// Coroutine body shared by several suspend blocks; stateIndex selects which one runs.
public final class ShareFilesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Object the body works on. For stateIndex 0–3, 7–10, 12, 13, 15 and 16 it is captured at
     * construction. For 4, 5, 6, 11, 14 and 17, create sets it to the receiver passed in, such as
     * the scope or the preferences editor the block runs against. It is not final because create
     * assigns it after construction.
     */
    public Object receiver;
    /**
     * Second captured value, fixed for the instance's life and copied unchanged by create. Its
     * type depends on stateIndex: a VpnStatusEvent for 0, the call map for 16, or the list of keys
     * to remove for 17.
     */
    public final Object argument;
    /**
     * Selects the body in invoke, create and invokeSuspend. create passes it on so the fresh
     * instance runs the same body, except that any index above 16 becomes 17 there.
     */
    public final byte stateIndex;

    /**
     * The arity 2 handed to SuspendLambda matches Function2: the receiver and the completion
     * continuation. This form captures both values, for the bodies that take no receiver from
     * create.
     */
    public ShareFilesContinuation(Object receiver, Object argument, Continuation continuation, byte stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Leaves receiver null; create fills it in right after construction.
     */
    public ShareFilesContinuation(Object argument, Continuation continuation, byte stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.argument = argument;
    }

    /**
     * Same as the constructor above but with the argument typed as InfoHandler; receiver again
     * stays null until create assigns it.
     */
    public ShareFilesContinuation(Continuation continuation, InfoHandler argument, byte stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.argument = argument;
    }

    /**
     * Every branch does the same thing with a different cast: it binds a fresh copy to self and
     * the completion through create, then starts the body with Unit as the resume value. A self of
     * the wrong type for the selected body fails with ClassCastException before any work is done.
     */
    @Override
    public final Object invoke(Object self, Object continuation) {
        switch (stateIndex) {
            case 0: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4: return ((ShareFilesContinuation) create((SandboxScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5: return ((ShareFilesContinuation) create((SandboxScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 6: return ((ShareFilesContinuation) create((Marker) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 7: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 8: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 9: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 10: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 11: return ((ShareFilesContinuation) create((PrefsEditor) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 12: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 13: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 14: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 15: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 16: return ((ShareFilesContinuation) create((CoroutineScope) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default: return ((ShareFilesContinuation) create((PrefsEditor) self, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Builds the instance that actually runs, so one captured lambda can be invoked more than once
     * without sharing state between runs. Bodies with a captured receiver copy this.receiver and
     * ignore the parameter; the others take the parameter as their receiver.
     */
    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        ShareFilesContinuation g;
        switch (stateIndex) {
            case 0: return new ShareFilesContinuation((BridgeHost) this.receiver, (VpnStatusEvent) this.argument, continuation, (byte) 0);
            case 1: return new ShareFilesContinuation((VpnPermissionHandler) this.receiver, (ResultContinuation) this.argument, continuation, (byte) 1);
            case 2: return new ShareFilesContinuation((ResultContinuation) this.receiver, (VpnPermissionHandler) this.argument, continuation, (byte) 2);
            case 3: return new ShareFilesContinuation((VpnPermissionHandler) this.receiver, (ResultContinuation) this.argument, continuation, (byte) 3);
            // The new instance's receiver is the object the block is invoked on, here a
            // SandboxScope, which invokeSuspend reads back.
            case 4: { g = new ShareFilesContinuation(continuation, (InfoHandler) this.argument, (byte) 4); g.receiver = receiver; return g; }
            case 5: { g = new ShareFilesContinuation(continuation, (InfoConsumer) this.argument, (byte) 5); g.receiver = receiver; return g; }
            case 6: { g = new ShareFilesContinuation((IndexedMarker) this.argument, continuation, (byte) 6); g.receiver = receiver; return g; }
            case 7: return new ShareFilesContinuation((FileSaveDelegate) this.receiver, (Uri) this.argument, continuation, (byte) 7);
            case 8: return new ShareFilesContinuation((ArrayList) this.receiver, (ReplySink) this.argument, continuation, (byte) 8);
            case 9: return new ShareFilesContinuation((ResultContinuation) this.receiver, this.argument, continuation, (byte) 9);
            case 10: return new ShareFilesContinuation((FrostyGuardService) this.receiver, (TaskHandle) this.argument, continuation, (byte) 10);
            case 11: { g = new ShareFilesContinuation((Set) this.argument, continuation, (byte) 11); g.receiver = receiver; return g; }
            case 12: return new ShareFilesContinuation((PrefsStore) this.receiver, (String) this.argument, continuation, (byte) 12);
            case 13: return new ShareFilesContinuation((OneVpnService) this.receiver, (VpnSession) this.argument, continuation, (byte) 13);
            case 14: { g = new ShareFilesContinuation((Function2) this.argument, continuation, (byte) 14); g.receiver = receiver; return g; }
            case 15: return new ShareFilesContinuation((ReplySink) this.receiver, (String) this.argument, continuation, (byte) 15);
            case 16: return new ShareFilesContinuation((ShareHelper) this.receiver, (Map) this.argument, continuation, (byte) 16);
            default: { g = new ShareFilesContinuation((List) this.argument, continuation, (byte) 17); g.receiver = receiver; return g; }
        }
    }

    /**
     * Turns the Flutter call map into a chooser Intent. Files named under "paths" are first copied
     * into the share cache directory, so the shared content URIs point at those copies rather than
     * the originals. Without paths, a plain text share is built. For example, {"text": "hi"}
     * yields SEND with type text/plain and EXTRA_TEXT "hi", while {"paths": []} ends in "No files
     * found". Errors are thrown as IOException or as the copy errors.
     */
    private final Object buildShareChooser(Object obj) throws IOException {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(obj);
            ShareHelper share = (ShareHelper) this.receiver;
            Map call = (Map) this.argument;
            Context context = (Context) share.first;
            File directory = share.shareCacheDir();
            File[] entities = directory.listFiles();
            // Files left from an earlier share are deleted first, then the directory itself is
            // removed, to be recreated below when a file is copied. An empty or missing directory
            // is left alone.
            if (directory.exists() && entities != null) {
                if (entities.length != 0) {
                    for (File entity : entities) {
                        entity.delete();
                    }
                    directory.delete();
                }
            }
            // For a text share, the "uri" value wins over "text" when both are present. For a file
            // share, only "text" is attached and "uri" is not used.
            String text = (String) call.get("text");
            String uriText = (String) call.get("uri");
            String subject = (String) call.get("subject");
            String title = (String) call.get("title");
            List pathList = (List) call.get("paths");
            ArrayList fileUris = null;
            List paths = null;
            // Entries that are not strings are dropped without error. A list holding only
            // non-strings therefore becomes an empty file share and fails below; it does not fall
            // back to a text share.
            if (pathList != null) {
                paths = new ArrayList<>();
                for (Object element : pathList) {
                    if (element instanceof String) {
                        paths.add(element);
                    }
                }
            }
            List mimeTypeList = (List) call.get("mimeTypes");
            List mimeTypes = null;
            if (mimeTypeList != null) {
                mimeTypes = new ArrayList<>();
                for (Object item : mimeTypeList) {
                    if (item instanceof String) {
                        mimeTypes.add(item);
                    }
                }
            }
            // fileUris is non-null exactly when the call had a "paths" list, and that decides
            // between text share and file share below.
            if (paths != null) {
                fileUris = new ArrayList(paths.size());
                for (Object pathObj : paths) {
                    String path = (String) pathObj;
                    File file = new File(path);
                    boolean isInPrivateDir = false;
                    // Canonical paths resolve ".." and symbolic links, so a path that reaches the
                    // cache directory by another route is still caught. If either path cannot be
                    // canonicalized, the check is skipped and the file is treated as outside the
                    // cache directory.
                    try {
                        String sourcePath = file.getCanonicalPath();
                        String cacheDirPath = share.shareCacheDir().getCanonicalPath();
                        isInPrivateDir = sourcePath.startsWith(cacheDirPath);
                    } catch (IOException e) {
                    }
                    if (isInPrivateDir) {
                        // The cache directory is where copies are made and was just emptied, so
                        // sharing from inside it is refused and reported to the caller as an
                        // IOException.
                        throw new IOException(Strings.concat("Shared file can not be located in '", share.shareCacheDir().getCanonicalPath(), "'"));
                    }
                    File privateFile = share.shareCacheDir();
                    if (!privateFile.exists()) {
                        privateFile.mkdirs();
                    }
                    // Only the file name is kept. The directory was emptied above, so a name that
                    // exists was taken by an earlier file of this share: the copy then gets its
                    // index in front, and each URI points to its own file.
                    File newFile = new File(privateFile, file.getName());
                    if (newFile.exists()) {
                        // For example, sharing a/x.txt and then b/x.txt: the first copy is x.txt.
                        // For the second, x.txt exists and one URI is already in fileUris, so it
                        // becomes 1_x.txt.
                        newFile = new File(privateFile, fileUris.size() + "_" + file.getName());
                    }
                    // Checked only after the destination name is chosen but before anything is
                    // written, so a missing source leaves the cache directory as it was apart from
                    // the mkdirs above.
                    if (!file.exists()) {
                        throw new FileCopyError(file, null, "The source file doesn't exist.");
                    }
                    // A leftover destination must go before writing. If its delete fails, the
                    // share stops rather than writing into an existing file.
                    if (newFile.exists() && !newFile.delete()) {
                        throw new FileCopyError(file, newFile, "Tried to overwrite the destination, but failed to delete it.");
                    }
                    // A directory path yields an empty directory of the same name in the cache;
                    // its contents are not copied.
                    if (file.isDirectory()) {
                        if (!newFile.mkdirs()) {
                            throw new DirectoryCopyError(file, newFile, "Failed to create target directory.");
                        }
                    } else {
                        File parentFile = newFile.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        // Copies with an 8192-byte buffer. If the copy or a close throws,
                        // CloseUtils.closeFinally closes the affected stream with that failure and
                        // the failure is rethrown. On success the output is closed before the
                        // input.
                        FileInputStream input = new FileInputStream(file);
                        try {
                            FileOutputStream output = new FileOutputStream(newFile);
                            try {
                                ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable copyFailure) {
                                CloseUtils.closeFinally(output, copyFailure);
                                throw copyFailure;
                            }
                            output.close();
                        } catch (Throwable failure) {
                            CloseUtils.closeFinally(input, failure);
                            throw failure;
                        }
                        input.close();
                    }
                    // The host activity in share.second is preferred as context, falling back to
                    // the context in share.first. The chooser query and the grants below use the
                    // same fallback.
                    Context uriContext = (HostActivity) share.second;
                    if (uriContext == null) {
                        uriContext = context;
                    }
                    // The provider authority comes from a lazily computed value in ShareHelper.
                    // URIs are appended in the order of "paths", which also decides the numeric
                    // prefixes given to duplicate names.
                    fileUris.add(FileUris.uriForFile(uriContext, (String) ((LazyValue) share.providerAuthority).getValue(), newFile));
                }
            }
            Intent generateIntent = new Intent();
            // Text share: "uri", or else "text", goes into EXTRA_TEXT, and is null when neither
            // was sent. Subject and title are added only when non-blank.
            if (fileUris == null) {
                generateIntent.setAction("android.intent.action.SEND");
                generateIntent.setType("text/plain");
                if (uriText == null) {
                    uriText = text;
                }
                generateIntent.putExtra("android.intent.extra.TEXT", uriText);
                if (subject != null && !StringChecks.isBlank(subject)) {
                    generateIntent.putExtra("android.intent.extra.SUBJECT", subject);
                }
                if (title != null && !StringChecks.isBlank(title)) {
                    generateIntent.putExtra("android.intent.extra.TITLE", title);
                }
            } else {
                // A "paths" list that produced no URIs, because it was empty or held no strings,
                // is an error rather than a fallback to text.
                if (!fileUris.isEmpty()) {
                    if (fileUris.size() == 1) {
                        String mimeType = mimeTypes == null || mimeTypes.isEmpty() ? "*/*" : (String) ListUtils.first(mimeTypes);
                        generateIntent.setAction("android.intent.action.SEND");
                        generateIntent.setType(mimeType);
                        generateIntent.putExtra("android.intent.extra.STREAM", (Parcelable) ListUtils.first(fileUris));
                    } else {
                        generateIntent.setAction("android.intent.action.SEND_MULTIPLE");
                        // Common type of all files, or "<type>/*" when only the top-level types match
                        String mimeType = "*/*";
                        if (mimeTypes != null && !mimeTypes.isEmpty()) {
                            if (mimeTypes.size() == 1) {
                                mimeType = (String) ListUtils.first(mimeTypes);
                            } else {
                                String commonType = (String) ListUtils.first(mimeTypes);
                                int lastIndex = mimeTypes.size() - 1;
                                for (int index = 1; index <= lastIndex; index++) {
                                    if (!ObjectUtils.areEqual(commonType, mimeTypes.get(index))) {
                                        if (!ShareHelper.mimeTypePrefix(commonType).equals(ShareHelper.mimeTypePrefix((String) mimeTypes.get(index)))) {
                                            commonType = "*/*";
                                            break;
                                        }
                                        commonType = ShareHelper.mimeTypePrefix((String) mimeTypes.get(index)).concat("/*");
                                    }
                                }
                                mimeType = commonType;
                            }
                        }
                        generateIntent.setType(mimeType);
                        generateIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", fileUris);
                    }
                    // These extras go on both SEND and SEND_MULTIPLE, each only when non-blank.
                    if (text != null && !StringChecks.isBlank(text)) {
                        generateIntent.putExtra("android.intent.extra.TEXT", text);
                    }
                    if (subject != null && !StringChecks.isBlank(subject)) {
                        generateIntent.putExtra("android.intent.extra.SUBJECT", subject);
                    }
                    if (title != null && !StringChecks.isBlank(title)) {
                        generateIntent.putExtra("android.intent.extra.TITLE", title);
                    }
                    // The receiving app may read the content URIs.
                    generateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    throw new IOException("Error sharing files: No files found");
                }
            }
            // The chosen target is reported as a broadcast to SharePlusPendingIntent. It uses
            // FLAG_UPDATE_CURRENT, combined with the lazily computed flags, so the single request
            // code 0 is reused with fresh extras.
            Intent intent = Intent.createChooser(generateIntent, title, PendingIntent.getBroadcast(context, 0, new Intent(context, SharePlusPendingIntent.class), ((Number) share.pendingIntentFlags.getValue()).intValue() | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            if (fileUris != null) {
                Context queryContext = (HostActivity) share.second;
                // Every package that can handle the chooser is granted mode 3, read plus write, on
                // every copied URI.
                List<ResolveInfo> resolveInfos = (queryContext == null ? context : queryContext).getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Only activities that match the chooser intent under MATCH_DEFAULT_ONLY lead to
                // grants. A package listed for several activities is granted the same URIs again
                // for each one.
                for (ResolveInfo resInfo : resolveInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    for (Object item : fileUris) {
                        Uri fileUri = (Uri) item;
                        Context grantContext = (HostActivity) share.second;
                        if (grantContext == null) {
                            grantContext = context;
                        }
                        grantContext.grantUriPermission(packageName, fileUri, 3);
                    }
                }
            }
            // The caller receives the chooser intent; nothing is started here.
            return intent;
        } catch (Throwable undeclared) {
            // Every failure, checked or not, is rethrown unchanged through sneakyThrow rather than
            // wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the body for stateIndex. obj is the resume value, and every body passes it to
     * throwOnFailure before its work, so a failed Result is rethrown first. Each body reads
     * receiver and argument with casts that match the types create stored.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (stateIndex) {
                case 0: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    // The host's BridgeFlutterApi supplies the channel suffix, the messenger and
                    // the shared codec that decide where and how the event is sent.
                    BridgeFlutterApi flutterApi = (BridgeFlutterApi) ((BridgeHost) this.receiver).flutterApi;
                    VpnStatusEvent event = (VpnStatusEvent) this.argument;
                    ReplyCallback reply = new ReplyCallback((byte) 0);
                    // Dereferences the event so a null event throws NullPointerException before
                    // any message is sent.
                    event.getClass();
                    String suffix = flutterApi.messageChannelSuffix;
                    // Example: the suffix "main" gives the channel name ending in
                    // "vpnStatusChanged.main", while an empty suffix adds nothing, not even the
                    // dot.
                    String separatedSuffix = suffix.length() > 0 ? ".".concat(suffix) : "";
                    String channelName = "dev.flutter.pigeon.onexray.BridgeFlutterApi.vpnStatusChanged" + separatedSuffix;
                    Messenger messenger = flutterApi.binaryMessenger;
                    Codec codec = (Codec) BridgeFlutterApi.codec.getValue();
                    // The event goes as a one-element argument list. send does not wait, so this
                    // body returns before Flutter replies; the reply goes to ReplyHandler together
                    // with the channel name.
                    new MessageChannel(messenger, channelName, codec, null).send(ObjectUtils.listOf(event), new ReplyHandler(reply, channelName));
                    return Unit.INSTANCE;
                }
                case 1: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    VpnPermissionHandler handler = (VpnPermissionHandler) this.receiver;
                    ResultContinuation completion = (ResultContinuation) this.argument;
                    // The callback that receives whether the installed-apps permission is usable.
                    // Below API 30 it gets true straight away at the end of this body.
                    InstalledAppsCallback listInstalledApps = new InstalledAppsCallback(handler, completion, (byte) 0);
                    if (Build.VERSION.SDK_INT >= 30) {
                        MainActivity context = handler.mainActivity;
                        ArrayList permissionList = new ArrayList<>();
                        // The permission object is cached per name in PermissionRegistry.cache, so
                        // later calls reuse the same instance.
                        PermissionCache selfPermissionCache = PermissionRegistry.cache;
                        InstalledAppsPermission permission = (InstalledAppsPermission) selfPermissionCache.get("com.android.permission.GET_INSTALLED_APPS");
                        if (permission == null) {
                            permission = new InstalledAppsPermission();
                            selfPermissionCache.put("com.android.permission.GET_INSTALLED_APPS", permission);
                        }
                        permissionList.remove(permission);
                        permissionList.add(permission);
                        PermissionResultListener listener = new PermissionResultListener(listInstalledApps, (byte) 1);
                        PermissionRequestContext aopContext = new PermissionRequestContext();
                        RequestInterceptor permissionInterceptor = new RequestInterceptor((byte) 29);
                        ArrayList permissionList2 = new ArrayList(permissionList);
                        Context current = context;
                        Activity activity;
                        // Unwrap the context until an activity is found
                        while (true) {
                            if (current instanceof Activity) {
                                activity = (Activity) current;
                                break;
                            }
                            if ((current instanceof ContextWrapper) && ((ContextWrapper) current).getBaseContext() != null) {
                                current = ((ContextWrapper) current).getBaseContext();
                            } else {
                                activity = null;
                                break;
                            }
                        }
                        // Computed once from ApplicationInfo.FLAG_DEBUGGABLE and kept in
                        // AppDebugState. The checks that follow run only in debuggable builds, and
                        // they stop with an error instead of making the request.
                        if (AppDebugState.debuggable == null) {
                            AppDebugState.debuggable = Boolean.valueOf((context.getApplicationInfo().flags & 2) != 0);
                        }
                        if (AppDebugState.debuggable.booleanValue()) {
                            if (activity == null) {
                                ArgumentError.raise("The instance of the context must be an activity object");
                                return null;
                            }
                            if (activity.isFinishing()) {
                                StateError.raise("The activity has been finishing, please manually determine the status of the activity");
                                return null;
                            }
                            if (activity.isDestroyed()) {
                                StateError.raise("The activity has been destroyed, please manually determine the status of the activity");
                                return null;
                            }
                            String sourcePath = context.getApplicationInfo().sourceDir;
                            AssetManager assets = context.getAssets();
                            // Looks up the asset cookie of the app's own APK by reflection:
                            // through findCookieForPath when the version condition holds,
                            // otherwise through addAssetPath. Reflection failures are only
                            // printed, leaving the cookie at 0, which skips the manifest checks
                            // below.
                            int cookie = 0;
                            try {
                                Integer foundCookie = null;
                                if (context.getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT < 30) {
                                    Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                                    getDeclaredMethod.setAccessible(true);
                                    Method findCookieForPath = (Method) getDeclaredMethod.invoke(AssetManager.class, "findCookieForPath", new Class[]{String.class});
                                    if (findCookieForPath != null) {
                                        findCookieForPath.setAccessible(true);
                                        foundCookie = (Integer) findCookieForPath.invoke(context.getAssets(), sourcePath);
                                    }
                                }
                                if (foundCookie == null) {
                                    foundCookie = (Integer) assets.getClass().getDeclaredMethod("addAssetPath", String.class).invoke(assets, sourcePath);
                                }
                                if (foundCookie != null) {
                                    cookie = foundCookie.intValue();
                                }
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e2) {
                                e2.printStackTrace();
                            } catch (InvocationTargetException e3) {
                                e3.printStackTrace();
                            }
                            // Manifest info is only used when it belongs to this app
                            ShareHelper manifestInfo = null;
                            if (cookie != 0) {
                                try {
                                    // manifestInfo.first is compared with the package name. second
                                    // holds the uses-permission entries, and third is the list the
                                    // error below ties to the queries tag. A parse error leaves
                                    // manifestInfo null.
                                    manifestInfo = PlatformUtils.parseManifest(context, cookie);
                                    if (!CommonUtils.areEqual(context.getPackageName(), (String) manifestInfo.first)) {
                                        manifestInfo = null;
                                    }
                                } catch (IOException | XmlPullParserException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (permissionList2.isEmpty()) {
                                ArgumentError.raise("The requested permission cannot be empty");
                                return null;
                            }
                            // Each requested permission class must be a well-formed Parcelable. It
                            // needs a readable static CREATOR that is a Parcelable.Creator, whose
                            // single type argument is the class or a subclass, and whose
                            // newArray(0) is non-null. The first failed check raises an error and
                            // stops the request.
                            for (Object element : permissionList2) {
                                InstalledAppsPermission permissionItem = (InstalledAppsPermission) element;
                                Class<? extends Object> clazz = permissionItem.getClass();
                                String className = clazz.getName();
                                Field creatorField = null;
                                try {
                                    creatorField = permissionItem.getClass().getDeclaredField("CREATOR");
                                } catch (NoSuchFieldException e4) {
                                    e4.printStackTrace();
                                }
                                if (creatorField != null) {
                                    Object creator = null;
                                    try {
                                        creator = creatorField.get(null);
                                    } catch (Exception e5) {
                                        ArgumentError.raise(Strings.concat("The CREATOR field in the ", className, " has an access exception. Please modify CREATOR field with \"public static final\""));
                                        return null;
                                    }
                                    if (creator instanceof Parcelable.Creator) {
                                        Type type = creatorField.getGenericType();
                                        if (type instanceof ParameterizedType) {
                                            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                                            if (types.length == 1) {
                                                Type typeArgument = types[0];
                                                if ((typeArgument instanceof Class) && clazz.isAssignableFrom((Class) typeArgument)) {
                                                    if (((Parcelable.Creator) creator).newArray(0) != null) {
                                                        // With targetSdkVersion 17 or more and a parsed
                                                        // manifest, the manifest must declare
                                                        // GET_INSTALLED_APPS with no limiting maxSdkVersion.
                                                        // When targeting 30 or more, it must also declare
                                                        // QUERY_ALL_PACKAGES or have a non-empty third list.
                                                        // Without a parsed manifest these checks are
                                                        // skipped.
                                                        if (activity.getApplicationInfo().targetSdkVersion >= 17) {
                                                            if (manifestInfo != null) {
                                                                ArrayList<ManifestPermission> elements = (ArrayList) manifestInfo.second;
                                                                ManifestPermission installedAppsEntry = null;
                                                                Iterator<ManifestPermission> it = elements.iterator();
                                                                while (it.hasNext()) {
                                                                    ManifestPermission next = it.next();
                                                                    if (CommonUtils.areEqual(next.name, "com.android.permission.GET_INSTALLED_APPS")) {
                                                                        installedAppsEntry = next;
                                                                        break;
                                                                    }
                                                                }
                                                                if (installedAppsEntry == null) {
                                                                    StateError.raise("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"com.android.permission.GET_INSTALLED_APPS\" />");
                                                                    return null;
                                                                }
                                                                int maxSdkVersion = installedAppsEntry.maxSdkVersion;
                                                                // Only Integer.MAX_VALUE passes. Any smaller value,
                                                                // for example 29, gives an IllegalArgumentException
                                                                // whose message quotes 29 twice and asks for the
                                                                // attribute to be removed.
                                                                if (maxSdkVersion < Integer.MAX_VALUE) {
                                                                    String message = StringBuilders.withInt(maxSdkVersion, "The AndroidManifest.xml file <uses-permission android:name=\"com.android.permission.GET_INSTALLED_APPS\" android:maxSdkVersion=\"", "\" /> does not meet the requirements, ").append("please delete the android:maxSdkVersion=\"" + maxSdkVersion + "\" attribute").toString();
                                                                    throw new IllegalArgumentException(message);
                                                                }
                                                                if (activity.getApplicationInfo().targetSdkVersion >= 30) {
                                                                    ManifestPermission queryAllEntry = null;
                                                                    Iterator<ManifestPermission> it2 = elements.iterator();
                                                                    while (it2.hasNext()) {
                                                                        ManifestPermission next2 = it2.next();
                                                                        if (CommonUtils.areEqual(next2.name, "android.permission.QUERY_ALL_PACKAGES")) {
                                                                            queryAllEntry = next2;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (queryAllEntry == null && ((ArrayList) manifestInfo.third).isEmpty()) {
                                                                        StateError.raise("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"android.permission.QUERY_ALL_PACKAGES\" />, or add the app package name to the <queries> tag in the AndroidManifest.xml file");
                                                                        return null;
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            StateError.raise("Request \"com.android.permission.GET_INSTALLED_APPS\" permission, The targetSdkVersion SDK must be 17 or more, if you do not want to upgrade targetSdkVersion, please apply with the old permission");
                                                            return null;
                                                        }
                                                    } else {
                                                        ArgumentError.raise(Strings.concat("The newArray method of the CREATOR field in this ", className, " returns an empty value. This method cannot return an empty value"));
                                                        return null;
                                                    }
                                                } else {
                                                    ArgumentError.raise(Strings.concat("The generic type defined in the CREATOR field of this ", className, " is incorrect"));
                                                    return null;
                                                }
                                            } else {
                                                ArgumentError.raise(Strings.concat("The number of generics defined in the CREATOR field of this ", className, " can only be one"));
                                                return null;
                                            }
                                        } else {
                                            ArgumentError.raise(Strings.concat("The generic type defined for the CREATOR field in this ", className, " is empty"));
                                            return null;
                                        }
                                    } else {
                                        String message = Strings.builder("The CREATOR field in this ", className, " is not of type ").append(Parcelable.Creator.class.getName()).toString();
                                        throw new IllegalArgumentException(message);
                                    }
                                } else {
                                    ArgumentError.raise("This permission class does not define the CREATOR field");
                                    return null;
                                }
                            }
                        }
                        // The request goes ahead only when CommonUtils.isUnavailable does not
                        // report the activity. Otherwise nothing more happens here and the
                        // callback is not called.
                        if (!CommonUtils.isUnavailable(activity)) {
                            // Touches every entry under the RuntimeHelpers class lock, so a null
                            // entry throws NullPointerException here.
                            synchronized (RuntimeHelpers.class) {
                                int i = -1;
                                while (true) {
                                    int index = i + 1;
                                    if (index >= permissionList2.size()) {
                                        break;
                                    }
                                    ((InstalledAppsPermission) permissionList2.get(index)).getClass();
                                    i = index;
                                }
                            }
                            // When everything is already granted, the callback gets true at once
                            // because the denied list is empty, and no FragmentHost is created.
                            if (RuntimeHelpers.areAllGranted(context, permissionList2)) {
                                ArrayList deniedPermissions = new ArrayList();
                                ((InstalledAppsCallback) listener.callback).onResult(deniedPermissions.isEmpty());
                            } else {
                                // A HostActivity supplies its own fragment manager, while any
                                // other activity uses the platform one; the byte argument differs
                                // between the two forms.
                                FragmentHost tempFragment = activity instanceof HostActivity ? new FragmentHost((HostActivity) activity, ((HostActivity) activity).hostFragmentManager(), (byte) 1) : new FragmentHost(activity, activity.getFragmentManager(), (byte) 0);
                                PermissionTask task = new PermissionTask(activity, permissionList2, tempFragment, aopContext, permissionInterceptor, listener);
                                if (!permissionList2.isEmpty()) {
                                    // finalRequestList keeps each permission once.
                                    // filterPermissionList collects one-element groups for
                                    // permissions that are supported and not yet granted, and
                                    // these groups are requested in order starting below.
                                    List filterPermissionList = new ArrayList(permissionList2.size());
                                    List finalRequestList = new ArrayList(permissionList2.size());
                                    for (int i = 0; i < permissionList2.size(); i++) {
                                        InstalledAppsPermission elementPermission = (InstalledAppsPermission) permissionList2.get(i);
                                        boolean permissionExists = false;
                                        if (!finalRequestList.isEmpty()) {
                                            Iterator it3 = finalRequestList.iterator();
                                            while (true) {
                                                if (!it3.hasNext()) {
                                                    break;
                                                }
                                                InstalledAppsPermission requestedPermission = (InstalledAppsPermission) it3.next();
                                                requestedPermission.getClass();
                                                elementPermission.getClass();
                                                permissionExists = CommonUtils.areEqual("com.android.permission.GET_INSTALLED_APPS", "com.android.permission.GET_INSTALLED_APPS");
                                                if (permissionExists) {
                                                    break;
                                                }
                                            }
                                        }
                                        if (permissionExists) {
                                            continue;
                                        }
                                        finalRequestList.add(elementPermission);
                                        elementPermission.getClass();
                                        // The permission can be requested unless the ROM lacks support for the app-ops entry
                                        boolean supported = true;
                                        // Support is assumed unless three things hold together:
                                        // neither the system nor the vendor check passes, the ROM
                                        // type equals the value compared here, and AppOpsManager
                                        // declares OP_GET_INSTALLED_APPS. In that case
                                        // RomInfo.supportsInstalledAppsOp decides.
                                        if (!InstalledAppsPermission.isSystemSupported(activity) && !InstalledAppsPermission.isVendorSupported(activity)) {
                                            int romType = RomInfo.romType;
                                            if (romType == 2366768 && romType == 2366768) {
                                                boolean opFieldFound = true;
                                                try {
                                                    Class.forName(AppOpsManager.class.getName()).getDeclaredField("OP_GET_INSTALLED_APPS");
                                                } catch (Exception e) {
                                                    opFieldFound = false;
                                                }
                                                if (opFieldFound) {
                                                    supported = RomInfo.supportsInstalledAppsOp();
                                                }
                                            }
                                        }
                                        // An unsupported or already granted permission is not
                                        // requested; both branches add the same one-element group.
                                        if (supported && !elementPermission.isGranted(activity)) {
                                            if (InstalledAppsPermission.isSystemSupported(activity)) {
                                                filterPermissionList.add(CommonUtils.listOf(new InstalledAppsPermission[]{elementPermission}));
                                            } else {
                                                boolean isFixNewMiuiBug = InstalledAppsPermission.isVendorSupported(activity);
                                                if (!isFixNewMiuiBug && RomInfo.romType == 67983659) {
                                                    String miuiVersion = RomInfo.romVersion;
                                                    if (miuiVersion == null) {
                                                        miuiVersion = "";
                                                    }
                                                    if (!miuiVersion.isEmpty()) {
                                                        String[] versionArray = miuiVersion.split("\\.");
                                                        if (versionArray.length != 0) {
                                                            try {
                                                                Integer.parseInt(versionArray[0]);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                }
                                                filterPermissionList.add(CommonUtils.listOf(new InstalledAppsPermission[]{elementPermission}));
                                            }
                                        }
                                    }
                                    // Nothing is left to ask, so the task finishes at once without
                                    // showing a request.
                                    if (filterPermissionList.isEmpty()) {
                                        task.finish();
                                    } else {
                                        // The first non-empty group is requested now. The
                                        // iterator, positioned after that group, is handed to
                                        // NextRequestCallback together with the task.
                                        Iterator<List> iterator = filterPermissionList.iterator();
                                        List requestList = null;
                                        while (iterator.hasNext()) {
                                            requestList = iterator.next();
                                            if (requestList != null && !requestList.isEmpty()) {
                                                break;
                                            }
                                        }
                                        if (requestList == null || requestList.isEmpty()) {
                                            task.finish();
                                        } else {
                                            Activity taskActivity = (Activity) task.activity;
                                            FragmentHost fragmentHost = (FragmentHost) task.fragmentHost;
                                            RequestInterceptor interceptor = (RequestInterceptor) task.interceptor;
                                            // Lock the current orientation while the request is shown
                                            synchronized (OrientationLock.class) {
                                                // Only an unspecified orientation (-1) is locked.
                                                // Configuration portrait (1) becomes
                                                // SCREEN_ORIENTATION_PORTRAIT (1) or
                                                // REVERSE_PORTRAIT (9). Landscape (2) becomes
                                                // LANDSCAPE (0) or REVERSE_LANDSCAPE (8), chosen by
                                                // OrientationLock.isReversed. The value is stored
                                                // under the activity's hash code. Other
                                                // configuration values lock nothing, and an
                                                // IllegalStateException is only printed.
                                                if (taskActivity.getRequestedOrientation() == -1) {
                                                    try {
                                                        switch (taskActivity.getResources().getConfiguration().orientation) {
                                                            case 1:
                                                                int screenOrientation = OrientationLock.isReversed(taskActivity) ? 9 : 1;
                                                                taskActivity.setRequestedOrientation(screenOrientation);
                                                                OrientationLock.lockedOrientations.put(taskActivity.hashCode(), screenOrientation);
                                                                break;
                                                            case 2:
                                                                int landscapeOrientation = OrientationLock.isReversed(taskActivity) ? 8 : 0;
                                                                taskActivity.setRequestedOrientation(landscapeOrientation);
                                                                OrientationLock.lockedOrientations.put(taskActivity.hashCode(), landscapeOrientation);
                                                                break;
                                                        }
                                                    } catch (IllegalStateException e6) {
                                                        e6.printStackTrace();
                                                    }
                                                }
                                            }
                                            PermissionTask.request(taskActivity, requestList, fragmentHost, interceptor, new NextRequestCallback(task, iterator, taskActivity, fragmentHost, interceptor));
                                        }
                                    }
                                }
                            }
                        }
                        // Returns before the user answers; the outcome reaches listInstalledApps
                        // through the listener.
                        return Unit.INSTANCE;
                    }
                    listInstalledApps.onResult(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                case 2: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    ResultContinuation continuation = (ResultContinuation) this.receiver;
                    VpnPermissionState state = ((VpnPermissionHandler) this.argument).currentPermissionState();
                    // Wraps the current state as a successful Result and resumes the caller right
                    // away.
                    Object result = Results.constructor_impl(state);
                    continuation.resumeWith(Results.box_impl(result));
                    return Unit.INSTANCE;
                }
                // Asks for Android VPN consent and resumes completion2 with the resulting state.
                // This happens either here or, when a consent screen is shown, later through
                // pendingCallback.
                case 3: {
                    ResultContinuation completion2 = (ResultContinuation) this.argument;
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    VpnPermissionHandler handler2 = (VpnPermissionHandler) this.receiver;
                    VpnPermissionState permissionState = handler2.currentPermissionState();
                    if (permissionState.status == VpnPermissionStatus.GRANTED) {
                        completion2.resumeWith(Results.box_impl(Results.constructor_impl(permissionState)));
                        return Unit.INSTANCE;
                    }
                    // VpnService.prepare returns null when the app already holds VPN consent, so
                    // the state is read again and returned without showing anything.
                    Intent intentForPermissionCheck = VpnService.prepare(handler2.mainActivity);
                    if (intentForPermissionCheck == null) {
                        completion2.resumeWith(Results.box_impl(Results.constructor_impl(handler2.currentPermissionState())));
                        return Unit.INSTANCE;
                    }
                    // Only one consent request runs at a time. A second caller gets
                    // AWAITING_USER_APPROVAL at once, and its completion is not stored.
                    if (handler2.pendingCallback != null) {
                        VpnPermissionStatus awaiting = VpnPermissionStatus.AWAITING_USER_APPROVAL;
                        completion2.resumeWith(Results.box_impl(Results.constructor_impl(new VpnPermissionState(VpnPermissionKind.ANDROID_VPN, awaiting, "Android VPN permission is already pending."))));
                        return Unit.INSTANCE;
                    }
                    // The callback is stored before the UI task is posted, so a call that arrives
                    // while the consent screen opens sees it and takes the branch above.
                    handler2.pendingCallback = new ContinuationCallback(completion2, (byte) 2);
                    handler2.activity.runOnUiThread(new UiTask(handler2, intentForPermissionCheck, (byte) 0));
                    return Unit.INSTANCE;
                }
                case 4: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    SandboxScope scope = (SandboxScope) this.receiver;
                    scope.getClass();
                    // The scope's current SandboxInfo snapshot goes to the handler, and whatever
                    // handle returns becomes this block's result. The getClass call above makes a
                    // null scope throw first.
                    SandboxInfo info = ((SandboxScopeImpl) scope).snapshot();
                    return ((InfoHandler) this.argument).handle(info);
                }
                // Same as stateIndex 4, with an InfoConsumer as the handler.
                case 5: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    SandboxScope scope2 = (SandboxScope) this.receiver;
                    scope2.getClass();
                    SandboxInfo info2 = ((SandboxScopeImpl) scope2).snapshot();
                    return ((InfoConsumer) this.argument).handle(info2);
                }
                case 6: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    Marker marker = (Marker) this.receiver;
                    // True only when the receiver is an IndexedMarker whose index is at most the
                    // argument's index. For example, indices 3 and 5 give true and 5 and 3 give
                    // false; a receiver that is another kind of Marker gives false.
                    boolean notAfter = false;
                    if (marker instanceof IndexedMarker) {
                        IndexedMarker other = (IndexedMarker) this.argument;
                        if (((IndexedMarker) marker).index <= other.index) {
                            notAfter = true;
                        }
                    }
                    return Boolean.valueOf(notAfter);
                }
                case 7: {
                    FileSaveDelegate delegate = (FileSaveDelegate) this.receiver;
                    HostActivity activity = delegate.activity;
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    try {
                        Uri uri = (Uri) this.argument;
                        // The bytes are written to the picked URI on the current thread. Then the
                        // resolved saved URI, or the Exception, is posted to the main looper, so
                        // the delegate hears back on the main thread and no Exception is thrown to
                        // the caller.
                        CommonUtils.writeToUri(activity, uri, delegate.fileBytes);
                        Uri savedUri = CommonUtils.resolveSavedUri(activity, uri, delegate.fileName, delegate.fileType);
                        new Handler(Looper.getMainLooper()).post(new UiTask(delegate, savedUri, (byte) 3));
                    } catch (Exception e7) {
                        Log.e("FilePickerDelegate", "Error while saving file", e7);
                        new Handler(Looper.getMainLooper()).post(new UiTask(delegate, e7, (byte) 4));
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    ArrayList livePackages = (ArrayList) this.receiver;
                    ReplySink replySink = (ReplySink) this.argument;
                    // A null package list is reported as error code "apps" with no message or
                    // details. A non-null list, even an empty one, is a success.
                    if (livePackages != null) {
                        replySink.success(livePackages);
                    } else {
                        replySink.error("apps", null, null);
                    }
                    return Unit.INSTANCE;
                }
                // The argument is boxed as a Result unchanged and handed to resumeWith, so
                // whatever outcome it encodes is delivered to the waiting caller.
                case 9: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    ((ResultContinuation) this.receiver).resumeWith(Results.box_impl(this.argument));
                    return Unit.INSTANCE;
                }
                case 10: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    FrostyGuardService service = (FrostyGuardService) this.receiver;
                    // Cleans up only if the finishing job is still the service's current job,
                    // compared by identity, so an older job that ends late cannot clear a newer
                    // one.
                    if (service.getJob() == ((TaskHandle) this.argument)) {
                        service.setJob(null);
                        service.setBusy(false);
                        File runDir = service.runDir();
                        try {
                            File file = new File(runDir, "frosty-guard.busy");
                            // The busy marker is deleted only when its UTF-8 text starts with "bg
                            // ", so a marker with any other content stays. Read or delete failures
                            // are ignored.
                            if (file.isFile() && FileText.read(file, TextCharsets.UTF8).startsWith("bg ")) {
                                file.delete();
                            }
                        } catch (Exception e7) {
                            // the busy marker is removed on a best-effort basis
                        }
                        FrostyGuardService guardService = (FrostyGuardService) this.receiver;
                        // A pending request is taken and cleared before the new job is launched,
                        // so it runs once. With no request waiting, the service stops itself with
                        // its stored start id, and stopSelf does nothing if a newer start has
                        // arrived since.
                        GuardRequest pendingPassive = guardService.getPendingRequest();
                        guardService.setPendingRequest(null);
                        if (pendingPassive != null) {
                            guardService.setJob(PlatformUtils.launch(guardService.getScope(), null, null, new PassiveTask(guardService, pendingPassive, null, (byte) 2), 3));
                        } else {
                            guardService.stopSelf(guardService.getStartId());
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    PrefsEditor prefs = (PrefsEditor) this.receiver;
                    // Drops providers that are missing from the known set, both from the stored
                    // providers set and as their "provider:<code>" entries. With no stored set, or
                    // no unknown provider, the editor is returned unchanged. For example, {a, b,
                    // c} with known {a, c} keeps {a, c} and removes "provider:b".
                    Set set = (Set) prefs.get(PrefKeys.providers);
                    if (set == null) {
                        return prefs;
                    }
                    Set knownProviders = (Set) this.argument;
                    ArrayList unknownProviders = new ArrayList();
                    for (Object element : set) {
                        if (!knownProviders.contains((String) element)) {
                            unknownProviders.add(element);
                        }
                    }
                    if (unknownProviders.isEmpty()) {
                        return prefs;
                    }
                    Map currentPreferences = prefs.asMap();
                    // Changes go into a copy of the current map, so the incoming editor is left
                    // untouched.
                    Map updatePreferences = new LinkedHashMap(currentPreferences);
                    PrefsEditor updatedPrefs = new PrefsEditor(updatePreferences, false);
                    PrefKey providersKey = PrefKeys.providers;
                    Collection collection;
                    if (unknownProviders.isEmpty()) {
                        collection = ListUtils.toSet(set);
                    } else if (unknownProviders instanceof Set) {
                        collection = new LinkedHashSet();
                        for (Object element : set) {
                            if (!((Set) unknownProviders).contains(element)) {
                                collection.add(element);
                            }
                        }
                    } else {
                        // The remaining providers keep their stored order in a LinkedHashSet.
                        LinkedHashSet remaining = new LinkedHashSet((Collection) set);
                        remaining.removeAll(unknownProviders);
                        collection = remaining;
                    }
                    providersKey.getClass();
                    updatedPrefs.set(providersKey, collection);
                    for (Object providerCode : unknownProviders) {
                        String providerDataKey = (String) providerCode;
                        ProviderKeyFactory keyFactory = PrefKeys.providerKeys;
                        keyFactory.getClass();
                        PrefKey key = new PrefKey("provider:" + providerDataKey);
                        updatedPrefs.ensureMutable();
                        updatedPrefs.entries.remove(key);
                    }
                    return new PrefsEditor(new LinkedHashMap(updatedPrefs.asMap()), true);
                }
                case 12: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    PrefsStore store = (PrefsStore) this.receiver;
                    // commit writes synchronously, and its Boolean success becomes the block's
                    // result; removing an absent key still commits.
                    return store.prefs().edit().remove((String) this.argument).commit();
                }
                case 13: {
                    OneVpnService vpnService = (OneVpnService) this.receiver;
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    try {
                        // The traffic display is created lazily. Label and detail come from the
                        // session config, and the detail is formatted only when present. Any
                        // Exception is logged and not passed on, so it does not reach the caller.
                        TrafficDisplay trafficDisplay = (TrafficDisplay) vpnService.trafficDisplay.getValue();
                        VpnConfig config = ((VpnSession) this.argument).config;
                        String label = config.label;
                        String detail = config.detail;
                        String formattedDetail = null;
                        if (detail != null) {
                            formattedDetail = OneVpnService.formatDetail(detail);
                        }
                        trafficDisplay.start(label, formattedDetail);
                    } catch (Exception error) {
                        Logs.error("Start traffic display failed", error);
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    // Finds the job element of the receiver's context under ContextKey; getClass
                    // makes a missing one throw NullPointerException before anything starts.
                    CoroutineCtx coroutineContext = ((CoroutineScope) this.receiver).coroutineCtx();
                    ContextKey contextKey = ContextKey.INSTANCE;
                    CtxElement job = coroutineContext.get(contextKey);
                    job.getClass();
                    ParentJob parent = (ParentJob) job;
                    BlockingDeferred runningJob = RuntimeHelpers.newDeferred();
                    StartMode mode = StartMode.UNDISPATCHED;
                    Function2 blockFunction = (Function2) this.argument;
                    // The block is wrapped with runningJob and started UNDISPATCHED in a
                    // DetachedCoroutine, so it begins on this thread at once.
                    BlockBody block = new BlockBody(runningJob, blockFunction, null, (byte) 9);
                    CoroutineCtx combined = RuntimeHelpers.combineContext(EmptyCtx.INSTANCE, parent, true);
                    CtxDispatcher defaultDispatcher = DispatcherDefaults.DEFAULT;
                    // Adds DispatcherDefaults.DEFAULT unless the combined context already is that
                    // dispatcher or holds an element under contextKey.
                    CoroutineCtx startContext = combined != defaultDispatcher && combined.get(contextKey) == null ? combined.plus(defaultDispatcher) : combined;
                    CoroutineBase coroutine = new DetachedCoroutine(startContext, true);
                    coroutine.start(mode, coroutine, block);
                    Object result = null;
                    // While runningJob is unfinished, BlockingRunner.run drives an AwaitBody under
                    // the parent job and its result is returned; an interruption just retries.
                    // Only a job that finished before the loop reaches the state check below.
                    while (!runningJob.isCompleted()) {
                        try {
                            // BlockingRunner.run may throw InterruptedException without declaring it
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            result = BlockingRunner.run(parent, new AwaitBody(runningJob, null, (byte) 1));
                        } catch (InterruptedException e8) {
                            continue;
                        }
                        return result;
                    }
                    // A failed job rethrows its cause, any other finished state is unboxed to its
                    // value, and an incomplete state raises StateError.
                    Object state = runningJob.state();
                    if (!(state instanceof IncompleteState)) {
                        if (state instanceof FailedState) {
                            throw ((FailedState) state).cause;
                        }
                        result = JobSupportKt.unboxState(state);
                    } else {
                        StateError.raise("This job has not completed yet");
                    }
                    return result;
                }
                case 15: {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    ((ReplySink) this.receiver).success((String) this.argument);
                    return Unit.INSTANCE;
                }
                case 16:
                    return buildShareChooser(obj);
                default: {
                    // Removes keys from the receiver editor itself, whereas stateIndex 11 works on
                    // a copy and returns a new editor.
                    PrefsEditor prefs2 = (PrefsEditor) this.receiver;
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    List allowList = (List) this.argument;
                    if (allowList != null) {
                        Iterator iterator = allowList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                return Unit.INSTANCE;
                            }
                            // Each listed name becomes a PrefKey and its entry is removed in
                            // place; names that are not present change nothing. A null list clears
                            // every entry instead. ensureMutable runs before each change.
                            PrefKey key = new PrefKey((String) iterator.next());
                            prefs2.getClass();
                            prefs2.ensureMutable();
                            prefs2.entries.remove(key);
                        }
                    } else {
                        prefs2.ensureMutable();
                        prefs2.entries.clear();
                        return Unit.INSTANCE;
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens and the original throwable is
        // thrown as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
