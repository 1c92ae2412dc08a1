/*
 * Holds drawable ids in large and small pairs for skip and action, plus primary and secondary
 * ones; a caller picks the size by name.
 */
package icons;

/** Resource ids, each the R field of the same name. */
public final class Icons {
    public static final int skipLarge = com.vk.tv.R.drawable.skipLarge;
    public static final int skipSmall = com.vk.tv.R.drawable.skipSmall;
    public static final int actionLarge = com.vk.tv.R.drawable.actionLarge;
    public static final int actionSmall = com.vk.tv.R.drawable.actionSmall;
    public static final int primary = com.vk.tv.R.drawable.primary;
    public static final int secondary = com.vk.tv.R.drawable.secondary;

    private Icons() {
    }
}
