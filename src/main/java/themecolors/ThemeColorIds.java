package themecolors;

/** Resource ids, each the R field of the same name. */
public final class ThemeColorIds {
    public static final int textColor = com.vk.tv.R.color.textColor;

    private ThemeColorIds() {
    }
}
