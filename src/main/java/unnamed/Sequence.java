package unnamed;

// kotlin.sequences.Sequence under its shortened name.
public interface Sequence extends kotlin.sequences.Sequence {
}
