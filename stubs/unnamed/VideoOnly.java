// Stand-in for AndroidX activity's PickVisualMedia.VideoOnly media type.
package unnamed;

public final class VideoOnly implements VisualMediaType {
    public static final VideoOnly INSTANCE = new VideoOnly();
}
