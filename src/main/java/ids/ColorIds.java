package ids;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    public static final int actionIconColor = com.vk.tv.R.drawable.actionIconColor;
    public static final int tabIndicatorShadow = com.vk.tv.R.color.tabIndicatorShadow;

    private ColorIds() {
    }
}
