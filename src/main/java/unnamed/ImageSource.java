/*
 * Two image origins; isGallery is true only for GALLERY, the one built with a nonzero value.
 */
package unnamed;

public enum ImageSource {
    CAMERA(0),
    GALLERY(1);

    public static final ImageSourceCompanion Companion = new ImageSourceCompanion();

    public final boolean isGallery;

    ImageSource(final int value) {
        this.isGallery = value != 0;
    }
}
