package unnamed;

import kotlinx.coroutines.Dispatchers;

// kotlinx.coroutines.Dispatchers.Default, which a new coroutine gets when its context has none.
public final class DispatcherDefaults {
    public static final CtxDispatcher DEFAULT = new CtxDispatcher(Dispatchers.getDefault());
}
