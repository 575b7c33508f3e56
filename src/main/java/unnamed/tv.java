package unnamed;

import kotlinx.coroutines.Dispatchers;

// a is kotlinx.coroutines.Dispatchers.IO.
public final class tv {
    public static final vd0 a = new vd0(Dispatchers.getIO());
}
