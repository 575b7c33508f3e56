package unnamed;

import java.io.File;

// A file copy failure (missing source, undeletable target), a kotlin.io.FileSystemException.
public final class FileCopyError extends kotlin.io.FileSystemException {
    public FileCopyError(File file, File other, String reason) {
        super(file, other, reason);
    }
}
