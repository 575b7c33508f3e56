package unnamed;

// The compiler's outlined string concatenation, as a string or as a builder to append to.
public final class Strings {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
