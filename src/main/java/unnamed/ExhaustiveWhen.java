package unnamed;

// Marks the else branch of an exhaustive when; PlatformInfoHelper.pickerMimeType documents that
// such a value yields null afterwards, so nothing is thrown here.
public final class ExhaustiveWhen {
    public static void elseReached() {
    }
}
