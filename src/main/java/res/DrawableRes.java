/*
 * Collects ids from R.drawable under short Java names, plus one id that comes from R.attr. A
 * drawable id can be loaded as is, while the attribute id needs a theme lookup first.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class DrawableRes {
    public static final int itemBackground = com.vk.tv.R.drawable.itemBackground;
    /**
     * checkIcon holds an R.attr id, unlike the R.drawable ids around it, so turning it into a
     * drawable takes a lookup through the theme first.
     */
    public static final int checkIcon = com.vk.tv.R.attr.checkIcon;
    public static final int appIconPlaceholder = com.vk.tv.R.drawable.appIconPlaceholder;
    public static final int closeIcon = com.vk.tv.R.drawable.closeIcon;
    public static final int ic_check = com.vk.tv.R.drawable.ic_check;
    public static final int ic_chevron = com.vk.tv.R.drawable.ic_chevron;
    public static final int ic_add = com.vk.tv.R.drawable.ic_add;
    public static final int navigationIcon = com.vk.tv.R.drawable.navigationIcon;
    public static final int sheetIcon = com.vk.tv.R.drawable.sheetIcon;
    public static final int menu_background = com.vk.tv.R.drawable.menu_background;
    public static final int phonePermissionIcon = com.vk.tv.R.drawable.phonePermissionIcon;

    private DrawableRes() {
    }
}
