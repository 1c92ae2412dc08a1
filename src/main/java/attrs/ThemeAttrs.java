/*
 * Collects theme-related resource ids as static ints. Thirteen of the fifteen come from R.attr and
 * can be resolved against a theme. The other two come from R.drawable.
 */
package attrs;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    /**
     * iconTint here and icon_tint two lines below are separate R.attr fields, so a theme can give
     * them different values.
     */
    public static final int iconTint = com.vk.tv.R.attr.iconTint;
    public static final int sectionBackgroundColor = com.vk.tv.R.attr.sectionBackgroundColor;
    public static final int icon_tint = com.vk.tv.R.attr.icon_tint;
    public static final int ACCENT = com.vk.tv.R.attr.ACCENT;
    /**
     * This id and the next one come from R.drawable, not R.attr. Resolving them as theme
     * attributes, for example with getAttrColor, would use the wrong kind of id.
     */
    public static final int edu_selection_color = com.vk.tv.R.drawable.edu_selection_color;
    public static final int selected_icon_color = com.vk.tv.R.drawable.selected_icon_color;
    public static final int border_selection_color = com.vk.tv.R.attr.border_selection_color;
    public static final int adBlockBadgeBackground = com.vk.tv.R.attr.adBlockBadgeBackground;
    public static final int emptyTextColor = com.vk.tv.R.attr.emptyTextColor;
    public static final int defaultTextColor = com.vk.tv.R.attr.defaultTextColor;
    public static final int ownerTextColor = com.vk.tv.R.attr.ownerTextColor;
    public static final int ownerIconTint = com.vk.tv.R.attr.ownerIconTint;
    public static final int defaultDiscountColor = com.vk.tv.R.attr.defaultDiscountColor;
    public static final int shimmerBaseColor = com.vk.tv.R.attr.shimmerBaseColor;
    public static final int shimmerHighlightColor = com.vk.tv.R.attr.shimmerHighlightColor;

    /**
     * Private, so no instance of this holder can be made.
     */
    private ThemeAttrs() {
    }
}
