package stickers;

/** Resource ids, each the R field of the same name. */
public final class LayoutResources {
    public static final int share_item = com.vk.tv.R.layout.share_item;
    public static final int placeholder_item = com.vk.tv.R.layout.placeholder_item;
    public static final int pack_style_title_item = com.vk.tv.R.layout.pack_style_title_item;

    private LayoutResources() {
    }
}
