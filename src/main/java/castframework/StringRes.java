/*
 * Gives castframework code short names for string ids in the app's R class, covering skip, rewind,
 * forward, casting status and ad texts. Each field is read once when the class initializes.
 */
package castframework;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    public static final int sendingRequest = com.vk.tv.R.string.sendingRequest;
    public static final int skipPrevious = com.vk.tv.R.string.skipPrevious;
    public static final int skipNext = com.vk.tv.R.string.skipNext;
    public static final int rewind = com.vk.tv.R.string.rewind;
    public static final int forward = com.vk.tv.R.string.forward;
    public static final int castingTo = com.vk.tv.R.string.castingTo;
    public static final int adDefaultTitle = com.vk.tv.R.string.adDefaultTitle;
    public static final int adSkipCountdown = com.vk.tv.R.string.adSkipCountdown;

    /**
     * The class only holds static ids and is never instantiated.
     */
    private StringRes() {
    }
}
