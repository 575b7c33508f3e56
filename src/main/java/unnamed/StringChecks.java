/*
 * Lets Java ask whether text is empty or only whitespace.
 */
package unnamed;

import kotlin.text.StringsKt;

// Bridge to kotlin.text.StringsKt.isBlank.
public final class StringChecks {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
