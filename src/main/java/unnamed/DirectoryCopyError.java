package unnamed;

import java.io.File;

// A directory copy failure, a kotlin.io.FileSystemException.
public final class DirectoryCopyError extends kotlin.io.FileSystemException {
    public DirectoryCopyError(File file, File other, String reason) {
        super(file, other, reason);
    }
}
