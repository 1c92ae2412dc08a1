/*
 * Holds the ids of 38 drawables as static constants, and one helper that loads a drawable id for a
 * given context through ContextCompat; the helper takes any int, not only the ids listed here.
 */
package drawables;

/** Resource ids, each the R field of the same name. */
public final class DrawableResources {
    /**
     * Each name is copied from its R field unchanged, suffixes and case included, so searching for
     * the R name also finds it here.
     */
    public static final int doneOutline28 = com.vk.tv.R.drawable.doneOutline28;
    public static final int doorArrowRightOutline28 = com.vk.tv.R.drawable.doorArrowRightOutline28;
    public static final int dropdown24 = com.vk.tv.R.drawable.dropdown24;
    public static final int searchOutline28 = com.vk.tv.R.drawable.searchOutline28;
    public static final int editOutline28 = com.vk.tv.R.drawable.editOutline28;
    public static final int settingsOutline28 = com.vk.tv.R.drawable.settingsOutline28;
    public static final int errorCircleOutline28 = com.vk.tv.R.drawable.errorCircleOutline28;
    public static final int favoriteOutline28 = com.vk.tv.R.drawable.favoriteOutline28;
    public static final int heartFilled28 = com.vk.tv.R.drawable.heartFilled28;
    public static final int heartOutline28 = com.vk.tv.R.drawable.heartOutline28;
    public static final int crossOutline28 = com.vk.tv.R.drawable.crossOutline28;
    public static final int gameOutline28 = com.vk.tv.R.drawable.gameOutline28;
    public static final int homeOutline28 = com.vk.tv.R.drawable.homeOutline28;
    public static final int userCircleOutline28 = com.vk.tv.R.drawable.userCircleOutline28;
    public static final int users3Outline28 = com.vk.tv.R.drawable.users3Outline28;
    public static final int infoCircleOutline28 = com.vk.tv.R.drawable.infoCircleOutline28;
    public static final int addOutline28 = com.vk.tv.R.drawable.addOutline28;
    public static final int addSquareOutline28 = com.vk.tv.R.drawable.addSquareOutline28;
    public static final int listPlayOutline28 = com.vk.tv.R.drawable.listPlayOutline28;
    public static final int arrowLeftOutline28 = com.vk.tv.R.drawable.arrowLeftOutline28;
    public static final int arrowRightOutline24 = com.vk.tv.R.drawable.arrowRightOutline24;
    public static final int back24 = com.vk.tv.R.drawable.back24;
    public static final int moreHorizontal28 = com.vk.tv.R.drawable.moreHorizontal28;
    public static final int cancel24 = com.vk.tv.R.drawable.cancel24;
    public static final int cancelOutline28 = com.vk.tv.R.drawable.cancelOutline28;
    public static final int chevronDownOutline28 = com.vk.tv.R.drawable.chevronDownOutline28;
    public static final int phoneOutline28 = com.vk.tv.R.drawable.phoneOutline28;
    public static final int chevronLeftOutline28 = com.vk.tv.R.drawable.chevronLeftOutline28;
    public static final int chevronUp24 = com.vk.tv.R.drawable.chevronUp24;
    public static final int qrCodeOutline28 = com.vk.tv.R.drawable.qrCodeOutline28;
    public static final int documentOutline28 = com.vk.tv.R.drawable.documentOutline28;
    public static final int done24 = com.vk.tv.R.drawable.done24;
    /**
     * The upper-case names are ordinary int ids like the rest; only the R names they copy are
     * written in capitals.
     */
    public static final int ICON_ALERT = com.vk.tv.R.drawable.ICON_ALERT;
    public static final int ICON_INFO = com.vk.tv.R.drawable.ICON_INFO;
    public static final int ICON_ACTION = com.vk.tv.R.drawable.ICON_ACTION;
    public static final int favoritesIcon = com.vk.tv.R.drawable.favoritesIcon;
    public static final int recommendIcon = com.vk.tv.R.drawable.recommendIcon;
    public static final int default_selected_icon = com.vk.tv.R.drawable.default_selected_icon;

    /**
     * ContextCompat's nullable return passes straight through, so callers must handle null, and an
     * unknown id throws Resources.NotFoundException. Themed attributes inside the drawable resolve
     * against this context's theme, so pass the themed context of the view that shows it.
     */
    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int id) {
        // The drawable is returned unmutated and shares constant state with others loaded from the
        // same id; LogoDrawableFactory.create and TintDrawable call mutate before changing
        // colours.
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    /**
     * Private, so the class only holds static members.
     */
    private DrawableResources() {
    }
}
