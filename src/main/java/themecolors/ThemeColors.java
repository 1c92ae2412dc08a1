package themecolors;

/** Resource ids, each the R field of the same name. */
public final class ThemeColors {
    public static final int lineColor = com.vk.tv.R.attr.lineColor;

    private ThemeColors() {
    }
}
