package unnamed;

// kotlinx.coroutines.flow.Flow whose collect CallContinuation resumes.
public interface FlowMapper extends kotlinx.coroutines.flow.Flow<Object> {
}
