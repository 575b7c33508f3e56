package unnamed;

import kotlin.coroutines.CoroutineContext;

// kotlin.coroutines.CoroutineContext.Element: one element, itself a context.
public class CtxElement extends CoroutineCtx {
    public CtxElement(CoroutineContext.Element real) {
        super(real);
    }
}
