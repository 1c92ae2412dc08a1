package images;

/** Resource ids, each the R field of the same name. */
public final class ImageResIds {
    public static final int deletedImage = com.vk.tv.R.drawable.deletedImage;

    private ImageResIds() {
    }
}
