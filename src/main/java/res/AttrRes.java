/*
 * Gives Java code short names for theme attribute ids from R.attr, so callers can use them without
 * naming the app's R class. An attr id is not itself a colour or drawable. It has to be resolved
 * against a Context's theme, which supplies whatever value the current theme assigns to that
 * attribute.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class AttrRes {
    public static final int itemTextColor = com.vk.tv.R.attr.itemTextColor;
    public static final int checkIconTint = com.vk.tv.R.attr.checkIconTint;
    public static final int titleTextColor = com.vk.tv.R.attr.titleTextColor;
    public static final int messageTextColor = com.vk.tv.R.attr.messageTextColor;
    public static final int iconColor = com.vk.tv.R.attr.iconColor;
    public static final int toolbarColor = com.vk.tv.R.attr.toolbarColor;
    public static final int vk_superapp_label_additional_14_nl = com.vk.tv.R.attr.vk_superapp_label_additional_14_nl;
    public static final int chevron_tint = com.vk.tv.R.attr.chevron_tint;
    public static final int add_icon_tint = com.vk.tv.R.attr.add_icon_tint;
    public static final int link_color = com.vk.tv.R.attr.link_color;
    public static final int iconTint = com.vk.tv.R.attr.iconTint;
    public static final int shimmer_base_color = com.vk.tv.R.attr.shimmer_base_color;
    public static final int shimmer_highlight_color = com.vk.tv.R.attr.shimmer_highlight_color;
    /**
     * sheetBackground and the sheet_background field below read two different R.attr fields, so
     * each must be looked up under its own name and neither stands in for the other.
     */
    public static final int sheetBackground = com.vk.tv.R.attr.sheetBackground;
    public static final int link_text_color = com.vk.tv.R.attr.link_text_color;
    public static final int sheet_background = com.vk.tv.R.attr.sheet_background;

    private AttrRes() {
    }
}
