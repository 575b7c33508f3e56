package unnamed;

import java.io.File;

/** Stand-in for a DataStore of preferences: the one .preferences_pb file it owns. */
public final class ul0 {
    public final File file;

    public ul0(File file) {
        this.file = file;
    }
}
