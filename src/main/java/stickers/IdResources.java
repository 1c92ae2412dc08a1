package stickers;

/** Resource ids, each the R field of the same name. */
public final class IdResources {
    public static final int share = com.vk.tv.R.id.share;
    public static final int description = com.vk.tv.R.id.description;
    public static final int sticker_id = com.vk.tv.R.id.sticker_id;
    public static final int title = com.vk.tv.R.id.title;
    public static final int action = com.vk.tv.R.id.action;
    public static final int wishlist = com.vk.tv.R.id.wishlist;

    private IdResources() {
    }
}
