package unnamed;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

/*
 * Delegates size() to computeSize().
 */
public abstract class AbstractSizedSet extends AbstractSet implements Set, KMappedMarker {

    public AbstractSizedSet() {
    }

    /**
     * Final, so subclasses provide their count through computeSize() instead of overriding size().
     */
    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    // The argument is not used.
    public AbstractSizedSet(int i) {
    }

}
