package unnamed;

// kotlinx.coroutines.Incomplete, the state of a job that has not completed.
public interface IncompleteState extends kotlinx.coroutines.Incomplete {
}
