package stickers;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int restrictedImage = com.vk.tv.R.id.restrictedImage;
    public static final int restrictedText = com.vk.tv.R.id.restrictedText;

    private ResourceIds() {
    }
}
