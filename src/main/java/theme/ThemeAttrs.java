/*
 * Constants copying resource ids from R: six theme attribute ids and one drawable id.
 */
package theme;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int progressColor = com.vk.tv.R.attr.progressColor;
    public static final int recommendIconTint = com.vk.tv.R.attr.recommendIconTint;
    public static final int snackbarIconColor = com.vk.tv.R.attr.snackbarIconColor;
    public static final int sheetIconColor = com.vk.tv.R.attr.sheetIconColor;
    public static final int vk_text_accent_red = com.vk.tv.R.attr.vk_text_accent_red;
    public static final int accent = com.vk.tv.R.attr.accent;
    /**
     * This is a drawable resource id, not an attribute, so it is not resolved through a theme.
     */
    public static final int itemBackground = com.vk.tv.R.drawable.itemBackground;

    private ThemeAttrs() {
    }
}
