package unnamed;

// kotlinx.coroutines.CoroutineStart, one constant per mode of the same name.
public enum StartMode {
    DEFAULT, LAZY, ATOMIC, UNDISPATCHED
}
