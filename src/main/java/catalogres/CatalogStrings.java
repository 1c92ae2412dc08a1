/*
 * Gives catalog code short constant names for string ids in the app's R class, keeping R's
 * upper-case names as they are. Each value is read once, and the private constructor prevents
 * instances.
 */
package catalogres;

/** Resource ids, each the R field of the same name. */
public final class CatalogStrings {
    public static final int GRID_INFO_TITLE = com.vk.tv.R.string.GRID_INFO_TITLE;
    public static final int WARNING_TITLE = com.vk.tv.R.string.WARNING_TITLE;
    public static final int WARNING_TEXT = com.vk.tv.R.string.WARNING_TEXT;
    public static final int CLEAR_HISTORY_TITLE = com.vk.tv.R.string.CLEAR_HISTORY_TITLE;
    public static final int CLEAR_HISTORY_BUTTON = com.vk.tv.R.string.CLEAR_HISTORY_BUTTON;
    public static final int RESTRICTION_CLOSE_BUTTON = com.vk.tv.R.string.RESTRICTION_CLOSE_BUTTON;

    private CatalogStrings() {
    }
}
