package unnamed;

import kotlin.Pair;

// A key and its value as a kotlin.Pair; Pair is final, so it is held instead of extended.
public final class KeyValue {
    public final Pair pair;

    public KeyValue(Object first, Object second) {
        this.pair = new Pair(first, second);
    }
}
