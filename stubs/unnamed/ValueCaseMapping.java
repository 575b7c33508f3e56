package unnamed;

/**
 * Stand-in for the when-mapping the DataStore serializer switches on: indexed by the ordinal of a
 * Value's case (see EnumOrdinals), it gives 1 boolean, 2 float, 3 double, 4 integer, 5 long,
 * 6 string, 7 string set, 8 bytes, 9 value not set.
 */
public final class ValueCaseMapping {
    public static final int[] table = {1, 2, 4, 5, 6, 7, 3, 8, 9};
}
