package unnamed;

import kotlinx.coroutines.BuildersKt;

// kotlinx.coroutines.runBlocking: runs the body on this thread, in a child of the given job, and
// returns its result.
public final class BlockingRunner {

    public static Object run(ParentJob parent, AwaitBody body) throws InterruptedException {
        return BuildersKt.runBlocking(parent.real, body);
    }
}
