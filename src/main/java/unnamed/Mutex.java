package unnamed;

import kotlinx.coroutines.sync.MutexImpl;

// kotlinx.coroutines.sync.Mutex as Mutex(locked) makes it: lock(owner) and unlock(owner).
public class Mutex extends MutexImpl {
    public Mutex(boolean locked) {
        super(locked);
    }
}
