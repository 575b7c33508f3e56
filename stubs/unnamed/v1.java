// Stand-in for AndroidX activity's PickVisualMedia.VisualMediaType: t1 images, u1 videos, s1 both.
package unnamed;

public interface v1 {
}
