/*
 * Groups color and theme-attribute ids as static int constants; the private constructor keeps
 * other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    public static final int loaderTint = com.vk.tv.R.color.loaderTint;
    public static final int confirmationIconColor = com.vk.tv.R.color.confirmationIconColor;
    public static final int closeIconColor = com.vk.tv.R.color.closeIconColor;
    public static final int unbindIconColor = com.vk.tv.R.color.unbindIconColor;
    public static final int validationIconTint = com.vk.tv.R.color.validationIconTint;
    public static final int unlinkIconTint = com.vk.tv.R.color.unlinkIconTint;
    /**
     * These last three come from R.attr, not R.color, so they are theme attribute ids and are read
     * by resolving them against a theme, not as color resources.
     */
    public static final int iconTint = com.vk.tv.R.attr.iconTint;
    public static final int link_color = com.vk.tv.R.attr.link_color;
    public static final int terms_text_color = com.vk.tv.R.attr.terms_text_color;

    private ColorIds() {
    }
}
