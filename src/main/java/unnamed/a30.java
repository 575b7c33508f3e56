package unnamed;

import kotlinx.coroutines.JobImpl;

// kotlinx.coroutines.JobImpl, the job of Job(parent). C is childCancelled: whether a child's
// failure cancels this job as well.
public class a30 extends JobImpl {

    public a30(GuardJob parent) {
        super(parent);
    }

    public boolean C(Throwable cause) {
        return super.childCancelled(cause);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return C(cause);
    }
}
