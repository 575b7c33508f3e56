/*
 * Reads a whole file as text in a given charset, and overwrites a file with text, through
 * kotlin.io's file helpers.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

// Bridge to kotlin.io.FilesKt.readText and writeText.
public final class FileText {
    public static String read(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }

    public static void write(File file, String text) {
        // Writes take no charset and always use TextCharsets.UTF8.
        FilesKt.writeText(file, text, TextCharsets.UTF8);
    }
}
