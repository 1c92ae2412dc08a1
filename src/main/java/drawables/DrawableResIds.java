/*
 * Holds six drawable ids as static constants; four of them come as two name pairs, favoriteActive
 * with favoriteInactive and selectedChecked with selectedUnchecked.
 */
package drawables;

/** Resource ids, each the R field of the same name. */
public final class DrawableResIds {
    public static final int authorSubscriptionIcon = com.vk.tv.R.drawable.authorSubscriptionIcon;
    public static final int infoImage = com.vk.tv.R.drawable.infoImage;
    public static final int favoriteActive = com.vk.tv.R.drawable.favoriteActive;
    public static final int favoriteInactive = com.vk.tv.R.drawable.favoriteInactive;
    public static final int selectedChecked = com.vk.tv.R.drawable.selectedChecked;
    public static final int selectedUnchecked = com.vk.tv.R.drawable.selectedUnchecked;

    /**
     * Private, so the class only serves its static ids.
     */
    private DrawableResIds() {
    }
}
