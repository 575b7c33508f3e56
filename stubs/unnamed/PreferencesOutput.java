package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the stream DataStore hands its serializer: the preferences file being written. */
public class PreferencesOutput extends FilterOutputStream {
    public PreferencesOutput(OutputStream out) {
        super(out);
    }

    // FilterOutputStream would pass the bytes on one at a time.
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
