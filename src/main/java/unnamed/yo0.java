package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

// c is kotlinx.coroutines.Dispatchers.Main.
public final class yo0 {
    public static MainCoroutineDispatcher c() {
        return Dispatchers.getMain();
    }
}
