/*
 * Exposes theme attribute ids from the R class as constants in this package, so code here can use
 * short names; an attribute id names a value that each theme supplies.
 */
package uikit;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int keyboardBackground = com.vk.tv.R.attr.keyboardBackground;
    public static final int scrollerTrack = com.vk.tv.R.attr.scrollerTrack;
    public static final int scrollerHandle = com.vk.tv.R.attr.scrollerHandle;
    public static final int background = com.vk.tv.R.attr.background;
    public static final int iconTint = com.vk.tv.R.attr.iconTint;
    public static final int titleColor = com.vk.tv.R.attr.titleColor;
    public static final int subtitleColor = com.vk.tv.R.attr.subtitleColor;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private ThemeAttrs() {
    }
}
