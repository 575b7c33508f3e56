package unnamed;

// kotlinx.coroutines.Job as launch returns it; the coroutines that CoroutineBuilders and
// PlatformUtils launch (DetachedCoroutine) are of this type.
public interface TaskHandle extends kotlinx.coroutines.Job {
}
