// Stand-in for AndroidX activity's PickVisualMedia.VisualMediaType: ImageOnly images, VideoOnly
// videos, ImageAndVideo both.
package unnamed;

public interface VisualMediaType {
}
