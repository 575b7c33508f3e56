// Stand-in for AndroidX activity's PickVisualMedia.ImageAndVideo media type.
package unnamed;

public final class ImageAndVideo implements VisualMediaType {
    public static final ImageAndVideo INSTANCE = new ImageAndVideo();
}
