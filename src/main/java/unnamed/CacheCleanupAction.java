/*
 * A one-argument function bound to a receiver, with kind choosing the behaviour. Kind 0 treats the
 * receiver as an observer registry and copies its observers while holding the registry's lock. Any
 * other kind casts the argument to a Throwable and hands it to the receiver's failure sink. An
 * empty registry and the failure path both return Unit.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class CacheCleanupAction extends BoundFunctionReference implements SingleArgFunction {
    public final byte kind;

    public CacheCleanupAction(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object arg) {
        switch (this.kind) {

            case 0:
                ObserverRegistry registry = (ObserverRegistry) this.receiver;
                ReentrantLock lock = registry.lock;
                lock.lock();

                Iterable entries;
                try {
                    // The values are copied while the lock is held, so the iteration below works
                    // on a snapshot after unlocking; the finally block releases the lock even if
                    // the copy throws.
                    entries = ListUtils.toList(registry.observers.values());
                } finally {
                    lock.unlock();
                }

                Iterator iterator = entries.iterator();

                if (iterator.hasNext()) {
                    iterator.next();
                    throw null;
                } else {
                    return Unit.INSTANCE;
                }

            default:
                Throwable error = (Throwable) arg;
                ((FailureSink) this.receiver).onFailure(error);
                return Unit.INSTANCE;
        }
    }
}
