package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    /** The charset of text turned into bytes, as Kotlin's String.toByteArray() uses. */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
