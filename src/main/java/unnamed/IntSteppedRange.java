package unnamed;

// kotlin.ranges.IntProgression: first, last (the last element the step reaches) and step.
public class IntSteppedRange extends kotlin.ranges.IntProgression {
    public IntSteppedRange(int first, int last, int step) {
        super(first, last, step);
    }
}
