/*
 * Collects ids for icons and logos used across screens in one holder; all but one are drawable
 * ids.
 */
package icons;

/** Resource ids, each the R field of the same name. */
public final class DrawableResources {
    public static final int wordsIcon = com.vk.tv.R.drawable.wordsIcon;
    public static final int addIcon = com.vk.tv.R.drawable.addIcon;
    public static final int ugcEditIcon = com.vk.tv.R.drawable.ugcEditIcon;
    public static final int ugcProfileIcon = com.vk.tv.R.drawable.ugcProfileIcon;
    /**
     * Taken from R.attr, not R.drawable, so it holds a theme attribute id that is resolved against
     * the current theme to reach a drawable.
     */
    public static final int ic_settings_24 = com.vk.tv.R.attr.ic_settings_24;
    /**
     * A pair of separate drawables for the on and off states; a caller picks one of the pair.
     */
    public static final int wishlist_on = com.vk.tv.R.drawable.wishlist_on;
    public static final int wishlist_off = com.vk.tv.R.drawable.wishlist_off;
    public static final int ic_logout = com.vk.tv.R.drawable.ic_logout;
    public static final int gameLogo = com.vk.tv.R.drawable.gameLogo;
    public static final int appLogo = com.vk.tv.R.drawable.appLogo;
    public static final int snackbarIcon = com.vk.tv.R.drawable.snackbarIcon;
    public static final int moreIcon = com.vk.tv.R.drawable.moreIcon;
    public static final int sheetIcon = com.vk.tv.R.drawable.sheetIcon;
    public static final int navigation_icon = com.vk.tv.R.drawable.navigation_icon;
    public static final int fieldIcon = com.vk.tv.R.drawable.fieldIcon;
    public static final int cardIcon = com.vk.tv.R.drawable.cardIcon;
    public static final int selectedMark = com.vk.tv.R.drawable.selectedMark;
    /**
     * The logged-in and logged-out icons are likewise a pair of separate drawables.
     */
    public static final int ICON_LOGGED_IN = com.vk.tv.R.drawable.ICON_LOGGED_IN;
    public static final int ICON_LOGGED_OUT = com.vk.tv.R.drawable.ICON_LOGGED_OUT;
    public static final int filterIcon = com.vk.tv.R.drawable.filterIcon;
    public static final int ic_ad_choice = com.vk.tv.R.drawable.ic_ad_choice;
    public static final int ic_voice_search = com.vk.tv.R.drawable.ic_voice_search;

    private DrawableResources() {
    }
}
