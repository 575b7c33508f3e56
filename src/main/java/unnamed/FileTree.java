package unnamed;

import java.io.File;

import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;

// kotlin.io's walk of a file tree, bottom-up: a directory comes after everything in it, so the
// files can be deleted in walk order. A missing root yields nothing.
public final class FileTree {
    public final FileTreeWalk walk;

    public FileTree(File root) {
        this.walk = FilesKt.walkBottomUp(root);
    }
}
