/*
 * Keeps integer resource ids as static fields under short names, so code in this package can use
 * them without reaching into the app's R class; a field holds only an id, not the integer value
 * behind it.
 */
package circularprogress;

/** Resource ids, each the R field of the same name. */
public final class IntegerResourceIds {
    public static final int defaultProgress = com.vk.tv.R.integer.defaultProgress;
    public static final int defaultMaxProgress = com.vk.tv.R.integer.defaultMaxProgress;
    public static final int defaultStartAngle = com.vk.tv.R.integer.defaultStartAngle;
    public static final int defaultAnimationDuration = com.vk.tv.R.integer.defaultAnimationDuration;
    public static final int defaultIndeterminateDuration = com.vk.tv.R.integer.defaultIndeterminateDuration;
    public static final int defaultProgressDuration = com.vk.tv.R.integer.defaultProgressDuration;
    public static final int defaultSegmentCount = com.vk.tv.R.integer.defaultSegmentCount;

    /**
     * The private constructor means the class is never instantiated and serves only as a holder of
     * ids.
     */
    private IntegerResourceIds() {
    }
}
