/*
 * Java entry points to Kotlin's null-aware equality and its single-element list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Bridge to kotlin.jvm.internal.Intrinsics and CollectionsKt.
public final class ObjectUtils {
    /**
     * True when both are null or first.equals(second); a null first never throws.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
