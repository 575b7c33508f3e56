// Stand-in for AndroidX activity's PickVisualMedia.ImageOnly media type.
package unnamed;

public final class ImageOnly implements VisualMediaType {
    public static final ImageOnly INSTANCE = new ImageOnly();
}
