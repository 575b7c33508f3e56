package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Kotlin's shared empty list.
public final class xk {
    public static final List h = CollectionsKt.emptyList();
}
