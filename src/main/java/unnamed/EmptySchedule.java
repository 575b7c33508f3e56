package unnamed;

import java.util.Collections;
import java.util.Set;

/** No scheduled widget updates. */
public final class EmptySchedule {
    public static final Set<Long> EMPTY = Collections.emptySet();
}
