// Stand-in for AndroidX activity's PickVisualMedia.VideoOnly media type.
package unnamed;

public final class u1 implements v1 {
    public static final u1 INSTANCE = new u1();
}
