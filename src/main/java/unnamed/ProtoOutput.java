package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A protobuf-javalite CodedOutputStream over an OutputStream. CodedOutputStream cannot be
 * subclassed (its constructor is private), so this holds the real one the library makes.
 */
public final class ProtoOutput {
    public final CodedOutputStream coded;

    public ProtoOutput(OutputStream output, int bufferSize) {
        this.coded = CodedOutputStream.newInstance(output, bufferSize);
    }

    /**
     * Bytes written so far. The library keeps the count of still-buffered bytes private, so this
     * is the total; it is above 0 whenever something may wait in the buffer, which is all callers
     * ask before flushing.
     */
    public int getPosition() {
        return coded.getTotalBytesWritten();
    }

    /** Hands the buffered bytes to the underlying stream. */
    public void flushBuffer() throws IOException {
        coded.flush();
    }
}
