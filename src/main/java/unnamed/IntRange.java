package unnamed;

public final class IntRange extends IntSteppedRange {
  public static final IntRange EMPTY = new IntRange(1, 0, 1);

  public IntRange(int first, int last, int step) {
    super(first, last, step);
  }

  public boolean isEmpty() {
    // A range is empty when first exceeds last; step plays no part.
    return first > last;
  }

  public boolean equals(Object other) {
    if (other instanceof IntRange) {
      // All empty ranges are equal and hash to -1, e.g. 5..1 equals 1..0. Step is ignored in
      // equals and hashCode.
      if (isEmpty() && ((IntRange) other).isEmpty()) return true;
      else return first == ((IntRange) other).first && last == ((IntRange) other).last;
    }
    return false;
  }

  public int hashCode() {
    if (isEmpty()) return -1;
    return (first * 31) + last;
  }

  public String toString() {
    return first + ".." + last;
  }
}
