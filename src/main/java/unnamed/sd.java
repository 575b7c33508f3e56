package unnamed;

// kotlinx.coroutines.CoroutineScope as CoroutineBuilders.b returns it (AppHostApiHandler.scope).
public interface sd extends ge {
}
