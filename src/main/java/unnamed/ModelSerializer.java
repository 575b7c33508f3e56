package unnamed;

// The generated serializer of a model class that the first commit does not contain; only its
// single instance is used.
public final class ModelSerializer implements ValueSerializer {
    public static final ModelSerializer INSTANCE = new ModelSerializer();
}
