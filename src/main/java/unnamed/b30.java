package unnamed;

import kotlinx.coroutines.JobNode;

// kotlinx.coroutines.JobNode, a handler installed on a job: m is onCancelling (whether it runs
// when cancelling starts instead of at completion), n is invoke with the cause.
public abstract class b30 extends JobNode {

    public abstract boolean m();

    public abstract void n(Throwable cause);

    @Override
    public final boolean getOnCancelling() {
        return m();
    }

    @Override
    public final void invoke(Throwable cause) {
        n(cause);
    }
}
