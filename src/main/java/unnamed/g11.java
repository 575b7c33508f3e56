package unnamed;

import kotlin.text.StringsKt;

// Bridge to kotlin.text.StringsKt: V is isBlank.
public final class g11 {
    public static boolean V(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
