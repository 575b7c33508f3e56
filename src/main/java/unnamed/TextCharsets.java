/*
 * Kotlin's UTF-8 Charset as a static field that Java reads.
 */
package unnamed;

import java.nio.charset.Charset;

// kotlin.text.Charsets.
public final class TextCharsets {
    public static final Charset UTF8 = kotlin.text.Charsets.UTF_8;
}
