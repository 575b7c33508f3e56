package unnamed;

/** Merged runnable; kind 7 is NetworkDnsResolver's debounced retry. */
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public TaskRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                NetworkDnsResolver resolver = (NetworkDnsResolver) owner;
                // A run that fires after unregister tells the listener nothing.
                if (resolver.registered) resolver.listener.onDnsChanged(resolver.findDnsServer());
            }
        }
    }
}
