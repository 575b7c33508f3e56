/*
 * Base of DetachedCoroutine. start converts the StartMode to a CoroutineStart, then hands the
 * receiver and block to the library's start.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;

// kotlinx.coroutines.AbstractCoroutine; start also takes the StartMode that
// ShareFilesContinuation passes.
public abstract class CoroutineBase extends AbstractCoroutine<Object> {

    public CoroutineBase(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }

    public final void start(StartMode mode, Object receiver, Function2 block) {
        // The two enums are matched by constant name. A StartMode name with no CoroutineStart twin
        // makes valueOf throw IllegalArgumentException.
        start(CoroutineStart.valueOf(mode.name()), receiver, block);
    }
}
