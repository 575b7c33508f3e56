package unnamed;

import kotlin.text.StringsKt;

// Base of StringUtils: the string checks of kotlin.text.StringsKt it inherits.
public abstract class StringUtilsBase {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
