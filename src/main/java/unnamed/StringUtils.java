/*
 * String helpers: literal replacement of every occurrence, null-aware equality with optional case
 * folding, and a plain prefix test.
 */
package unnamed;

public abstract class StringUtils extends StringUtilsBase {
    public static String replaceAll(String str, String oldValue, String newValue) {
        int index = StringSearch.indexOf(str, oldValue, 0, false);
        if (index < 0) {
            // When there is no match, the same string instance is returned.
            return str;
        } else {
            int oldValueLength = oldValue.length();
            int step = 1;
            // step is the pattern length, or 1 for an empty pattern, so the search keeps moving
            // forward.
            if (oldValueLength >= 1 && oldValueLength != 0) {
                step = oldValueLength;
            }

            // Capacity allows for one replacement: "aXbX" with "X" replaced by "YY" gives 4-1+2 =
            // 5, and the builder grows as needed. Lengths are never negative, so a negative sum
            // can only come from int overflow.
            int len = str.length() - oldValueLength + newValue.length();
            if (len < 0) {
                throw new OutOfMemoryError();
            } else {
                StringBuilder sb = new StringBuilder(len);
                int startIndex = 0;

                do {
                    sb.append(str, startIndex, index).append(newValue);
                    startIndex = index + oldValueLength;
                    // Stops once a match sits at the end of the string, which happens for an empty
                    // pattern after its last insertion.
                    if (index >= str.length()) {
                        break;
                    }

                    // The next search starts one pattern length past the match, so matches never
                    // overlap: in "aaa", "aa" is replaced only once and the final "a" is kept.
                    index = StringSearch.indexOf(str, oldValue, index + step, false);
                } while (index > 0);

                sb.append(str, startIndex, str.length());
                return sb.toString();
            }
        }
    }

    public static boolean equalsMaybeIgnoreCase(String first, String second, boolean ignoreCase) {
        if (first == null) {
            // Two nulls are equal, and null never equals a non-null string.
            return second == null;
        } else {
            return !ignoreCase ? first.equals(second) : first.equalsIgnoreCase(second);
        }
    }

    public static boolean startsWithString(String str, String prefix) {
        return str.startsWith(prefix);
    }
}
