// Stand-in for AndroidX activity's PickVisualMedia.ImageAndVideo media type.
package unnamed;

public final class s1 implements v1 {
    public static final s1 INSTANCE = new s1();
}
