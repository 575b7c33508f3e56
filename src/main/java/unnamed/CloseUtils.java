package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

// Bridge to kotlin.io's closeFinally: closes, adding a close failure to the pending cause.
public final class CloseUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
