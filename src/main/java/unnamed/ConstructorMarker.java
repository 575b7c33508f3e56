package unnamed;

// Like kotlin.jvm.internal.DefaultConstructorMarker (a final class): a parameter that only tells
// a synthetic constructor apart; callers always pass null.
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
