/*
 * Completion listener that forwards outcomes to a Store. Kind 0 completes with whether the task
 * succeeded, and any other kind completes with null. emitInt forwards an int unchanged.
 */
package unnamed;

public final class ResultForwarder implements CompletionListener {
    public final byte kind;
    public final Store callback;

    public ResultForwarder(Store callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void emitInt(int value) {
        this.callback.complete(value);
    }

    @Override
    public final void onComplete(TaskResult res) {
        switch (this.kind) {
            case 0:
                if (res.isSuccessful()) {
                    this.callback.complete(true);
                } else {
                    this.callback.complete(false);
                }

                return;
            default:
                this.callback.complete(null);
        }
    }
}
