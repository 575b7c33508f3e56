package unnamed;

import android.content.Context;

import java.util.List;

import kotlinx.coroutines.CoroutineContextKt;

// Helpers that ShareFilesContinuation calls: two of kotlinx.coroutines (CompletableDeferred() and
// the context a new coroutine gets) and one of the permissions library.
public final class RuntimeHelpers {

    public static BlockingDeferred newDeferred() {
        return new BlockingDeferred();
    }

    // The context plus the added one, with the library's handling of copyable elements.
    public static CoroutineCtx combineContext(CoroutineCtx context, CoroutineCtx added, boolean isNewCoroutine) {
        return new CoroutineCtx(CoroutineContextKt.newCoroutineContext(context.real, added.real));
    }

    public static boolean areAllGranted(Context context, List permissions) {
        for (Object permission : permissions) {
            if (!((InstalledAppsPermission) permission).isGranted(context)) {
                return false;
            }
        }
        return true;
    }
}
