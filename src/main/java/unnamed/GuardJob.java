package unnamed;

// kotlinx.coroutines.Job as the parent of an a30.
public interface GuardJob extends kotlinx.coroutines.Job {
}
