package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.JobSupportKt;

// Two library functions: i is kotlin.io's InputStream.copyTo, Q is kotlinx.coroutines' unboxState
// (the value of a completed job's state).
public final class e10 {

    public static long i(InputStream input, OutputStream output, int bufferSize) {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    public static Object Q(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
