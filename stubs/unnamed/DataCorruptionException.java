package unnamed;

import java.io.IOException;

/** Stand-in for DataStore's CorruptionException: the file on disk could not be read as preferences. */
public class DataCorruptionException extends IOException {
    public DataCorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
