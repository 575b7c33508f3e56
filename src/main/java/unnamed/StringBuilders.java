package unnamed;

// The compiler's outlined builder for before + number + after.
public final class StringBuilders {
    public static StringBuilder withInt(int number, String before, String after) {
        return new StringBuilder(before).append(number).append(after);
    }
}
