/*
 * Groups color ids and one theme-attribute id as static int constants with no logic; the private
 * constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class ColorResourceIds {
    public static final int navigationBarLegacy = com.vk.tv.R.color.navigationBarLegacy;
    public static final int progressColor = com.vk.tv.R.color.progressColor;
    /**
     * This one comes from R.attr, unlike its neighbours, so it is resolved through a theme rather
     * than read as a color resource.
     */
    public static final int textPrimary = com.vk.tv.R.attr.textPrimary;
    public static final int accent = com.vk.tv.R.color.accent;
    public static final int placeholderTint = com.vk.tv.R.color.placeholderTint;
    public static final int badgeBackgroundTint = com.vk.tv.R.color.badgeBackgroundTint;
    public static final int restrictedTint = com.vk.tv.R.color.restrictedTint;
    public static final int buttonText = com.vk.tv.R.color.buttonText;
    public static final int castIconTint = com.vk.tv.R.color.castIconTint;

    private ColorResourceIds() {
    }
}
