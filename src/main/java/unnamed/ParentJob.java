package unnamed;

import kotlinx.coroutines.Job;

// kotlinx.coroutines.Job found in a context, as ShareFilesContinuation (case 14) takes it for the
// parent of its blocking call.
public final class ParentJob extends CtxElement {
    public ParentJob(Job real) {
        super(real);
    }
}
