package stickers;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int sticker = com.vk.tv.R.string.sticker;
    public static final int in_wishlist = com.vk.tv.R.string.in_wishlist;
    public static final int not_in_wishlist = com.vk.tv.R.string.not_in_wishlist;

    private StringResources() {
    }
}
