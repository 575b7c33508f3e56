package unnamed;

// The compiler's outlined three-part string concatenation.
public final class StringConcat {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
