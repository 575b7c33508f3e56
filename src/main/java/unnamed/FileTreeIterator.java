package unnamed;

import java.util.Iterator;

// Iterates the files of a FileTree in its walk order.
public final class FileTreeIterator implements Iterator, CollectionMarker {
    public final Iterator files;

    public FileTreeIterator(FileTree tree) {
        this.files = tree.walk.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public Object next() {
        return files.next();
    }
}
