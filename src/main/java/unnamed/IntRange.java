/*
 * An integer range with a step that is empty whenever first is greater than last.
 */
package unnamed;

public final class IntRange extends IntSteppedRange {
  /**
   * first 1 and last 0 make this range empty.
   */
  public static final IntRange EMPTY = new IntRange(1, 0, 1);

  public IntRange(int first, int last, int step) {
    super(first, last, step);
  }

  public boolean isEmpty() {
    return getFirst() > getLast();
  }

  public boolean equals(Object other) {
    if (other instanceof IntRange) {
      // Every empty range equals every other empty range, so 5..2 equals 1..0; equality never
      // compares the step.
      if (isEmpty() && ((IntRange) other).isEmpty()) return true;
      else return getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast();
    }
    return false;
  }

  public int hashCode() {
    if (isEmpty()) return -1;
    // For example, 2..5 hashes to 2*31+5 = 67, and any empty range hashes to -1.
    return (getFirst() * 31) + getLast();
  }

  public String toString() {
    return getFirst() + ".." + getLast();
  }
}
