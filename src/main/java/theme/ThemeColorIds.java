package theme;

/** Resource ids, each the R field of the same name. */
public final class ThemeColorIds {
    public static final int indicatorShadowColor = com.vk.tv.R.color.indicatorShadowColor;

    private ThemeColorIds() {
    }
}
