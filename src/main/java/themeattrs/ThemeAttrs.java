/*
 * Theme attribute ids copied from the R fields of the same names: two special attributes, the
 * content background, the icon tint, and primary and secondary text.
 */
package themeattrs;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int primarySpecialAttr = com.vk.tv.R.attr.primarySpecialAttr;
    public static final int secondarySpecialAttr = com.vk.tv.R.attr.secondarySpecialAttr;
    public static final int backgroundContent = com.vk.tv.R.attr.backgroundContent;
    public static final int iconTint = com.vk.tv.R.attr.iconTint;
    public static final int textPrimary = com.vk.tv.R.attr.textPrimary;
    public static final int textSecondary = com.vk.tv.R.attr.textSecondary;

    private ThemeAttrs() {
    }
}
