/*
 * Each call returns the single shared model serializer instance.
 */
package unnamed;

public final class SerializerHolder {
    public final ValueSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
