// Stand-in for AndroidX activity's PickVisualMedia.ImageOnly media type.
package unnamed;

public final class t1 implements v1 {
    public static final t1 INSTANCE = new t1();
}
