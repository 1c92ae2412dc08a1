/*
 * Holds theme attribute ids, not color resources: each must be resolved against a theme, for
 * example with resolveAttribute, to get the actual color.
 */
package authui;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    public static final int passwordWeakColor = com.vk.tv.R.attr.passwordWeakColor;
    public static final int passwordMediumColor = com.vk.tv.R.attr.passwordMediumColor;
    public static final int passwordStrongColor = com.vk.tv.R.attr.passwordStrongColor;
    public static final int passwordHintColor = com.vk.tv.R.attr.passwordHintColor;
    public static final int snackbarIconColor = com.vk.tv.R.attr.snackbarIconColor;

    private ColorIds() {
    }
}
