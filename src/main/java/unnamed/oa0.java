package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

// a.l is kotlinx.coroutines.Dispatchers.Main.immediate: AppHostApiHandler passes VPN status
// changes to Dart with it, so a change reported on the main thread goes out at once.
public final class oa0 {
    public static final oa0 a = new oa0();

    public final MainCoroutineDispatcher l = Dispatchers.getMain().getImmediate();
}
