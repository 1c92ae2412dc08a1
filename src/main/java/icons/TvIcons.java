/*
 * Holds twelve drawable ids, all taken from R.drawable, for actions and hints.
 */
package icons;

/** Resource ids, each the R field of the same name. */
public final class TvIcons {
    /**
     * Subscribe and unsubscribe are separate drawables, as are add and remove bookmark just below;
     * a caller picks one of each pair.
     */
    public static final int unsubscribe = com.vk.tv.R.drawable.unsubscribe;
    public static final int subscribe = com.vk.tv.R.drawable.subscribe;
    public static final int removeBookmark = com.vk.tv.R.drawable.removeBookmark;
    public static final int addBookmark = com.vk.tv.R.drawable.addBookmark;
    public static final int selectedCheck = com.vk.tv.R.drawable.selectedCheck;
    public static final int kidsOnboarding = com.vk.tv.R.drawable.kidsOnboarding;
    public static final int settingsItem = com.vk.tv.R.drawable.settingsItem;
    public static final int play = com.vk.tv.R.drawable.play;
    public static final int sort = com.vk.tv.R.drawable.sort;
    public static final int shuffle = com.vk.tv.R.drawable.shuffle;
    public static final int warning = com.vk.tv.R.drawable.warning;
    public static final int episodesHint = com.vk.tv.R.drawable.episodesHint;

    private TvIcons() {
    }
}
