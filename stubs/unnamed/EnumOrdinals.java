package unnamed;

/**
 * Stand-in for the ordinal of DataStore's Value.ValueCase enum, whose constants follow the field
 * numbers 1..8 and end with VALUE_NOT_SET (number 0).
 */
public final class EnumOrdinals {
    public static int ordinalOf(int valueCase) {
        return valueCase == 0 ? 8 : valueCase - 1;
    }
}
