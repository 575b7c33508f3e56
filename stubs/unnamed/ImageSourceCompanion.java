// Stand-in for ImageSource's Kotlin companion object; it has no members of its own here.
package unnamed;

public final class ImageSourceCompanion {
}
