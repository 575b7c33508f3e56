package unnamed;

// kotlin.sequences.Sequence.
public interface Sequence extends kotlin.sequences.Sequence {
}
