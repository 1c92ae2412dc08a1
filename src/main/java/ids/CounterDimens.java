/*
 * Gathers seven R.dimen ids into one holder of static final ints. A Resources lookup such as
 * getDimensionPixelSize turns one of these ids into a size.
 */
package ids;

/** Resource ids, each the R field of the same name. */
public final class CounterDimens {
    public static final int textSmall = com.vk.tv.R.dimen.textSmall;
    public static final int textMedium = com.vk.tv.R.dimen.textMedium;
    public static final int textLarge = com.vk.tv.R.dimen.textLarge;
    public static final int smallPrimaryContrast = com.vk.tv.R.dimen.smallPrimaryContrast;
    public static final int mediumPrimaryContrast = com.vk.tv.R.dimen.mediumPrimaryContrast;
    public static final int smallTertiary = com.vk.tv.R.dimen.smallTertiary;
    public static final int mediumTertiary = com.vk.tv.R.dimen.mediumTertiary;

    /**
     * Private and empty, so the class has no instances.
     */
    private CounterDimens() {
    }
}
