/*
 * Holds a second set of R.string ids. As with StringRes, every value is an id that getString turns
 * into text for the current locale.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class Strings {
    public static final int isFavorite = com.vk.tv.R.string.isFavorite;
    public static final int errorText = com.vk.tv.R.string.errorText;
    public static final int linkIm = com.vk.tv.R.string.linkIm;
    public static final int linkCall = com.vk.tv.R.string.linkCall;
    public static final int linkClip = com.vk.tv.R.string.linkClip;
    public static final int linkVideo = com.vk.tv.R.string.linkVideo;
    public static final int counter_description = com.vk.tv.R.string.counter_description;
    public static final int pause_description = com.vk.tv.R.string.pause_description;
    public static final int play_description = com.vk.tv.R.string.play_description;
    public static final int title_description = com.vk.tv.R.string.title_description;
    /**
     * pointsCount, pollStatisticFull and pollStatisticPercent read R.string, not a plurals
     * resource, so getString is the lookup that fits them rather than getQuantityString.
     */
    public static final int pointsCount = com.vk.tv.R.string.pointsCount;
    public static final int pollStatisticFull = com.vk.tv.R.string.pollStatisticFull;
    public static final int pollStatisticPercent = com.vk.tv.R.string.pollStatisticPercent;

    /**
     * No instances can be created; only the static ids are used.
     */
    private Strings() {
    }
}
