package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

// kotlinx.coroutines.CoroutineDispatcher as a context element.
public final class CtxDispatcher extends CtxElement {
    public CtxDispatcher(CoroutineDispatcher real) {
        super(real);
    }
}
