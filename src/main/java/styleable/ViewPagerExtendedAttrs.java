/*
 * Holds the attribute ids of SimpleBottomMenuView: the default and selected tint colours, the icon
 * size and the menu. Each is taken from the R.attr field of the same name.
 */
package styleable;

/** Resource ids, each the R field of the same name. */
public final class ViewPagerExtendedAttrs {
    public static final int SimpleBottomMenuView = com.vk.tv.R.attr.SimpleBottomMenuView;
    public static final int SimpleBottomMenuView_defaultTintColor = com.vk.tv.R.attr.SimpleBottomMenuView_defaultTintColor;
    public static final int SimpleBottomMenuView_selectedTintColor = com.vk.tv.R.attr.SimpleBottomMenuView_selectedTintColor;
    public static final int SimpleBottomMenuView_iconSize = com.vk.tv.R.attr.SimpleBottomMenuView_iconSize;
    public static final int SimpleBottomMenuView_menu = com.vk.tv.R.attr.SimpleBottomMenuView_menu;

    /**
     * The private constructor keeps this a holder of ids only.
     */
    private ViewPagerExtendedAttrs() {
    }
}
