package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class Attr {
    public static final int search_bar_divider_color = com.vk.tv.R.attr.search_bar_divider_color;
    public static final int IMViewsAppCompatImageViewStyle = com.vk.tv.R.attr.IMViewsAppCompatImageViewStyle;

    private Attr() {
    }
}
