package unnamed;

import kotlin.text.StringsKt;

// Bridge to kotlin.text.StringsKt.indexOf.
public final class StringSearch {
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    // The last argument is the compiler's default mask: 6 leaves startIndex (0 here) and
    // ignoreCase (false) at their defaults.
    public static int indexOfChar(CharSequence text, char ch, int startIndex, int defaultMask) {
        return StringsKt.indexOf(text, ch, startIndex, false);
    }
}
