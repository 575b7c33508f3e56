package unnamed;

// The generated serializer of a model class; only its single instance is used.
public final class ModelSerializer implements ValueSerializer {
    public static final ModelSerializer INSTANCE = new ModelSerializer();
}
