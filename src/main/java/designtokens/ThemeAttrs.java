package designtokens;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int cover_placeholder_color = com.vk.tv.R.attr.cover_placeholder_color;
    public static final int cover_overlay_color = com.vk.tv.R.attr.cover_overlay_color;
    public static final int feed_snippet_background = com.vk.tv.R.attr.feed_snippet_background;
    public static final int image_placeholder_color = com.vk.tv.R.attr.image_placeholder_color;

    private ThemeAttrs() {
    }
}
