package themeres;

/** Resource ids, each the R field of the same name. */
public final class ThemeColorIds {
    public static final int indicatorBackground = com.vk.tv.R.color.indicatorBackground;
    public static final int indicatorText = com.vk.tv.R.color.indicatorText;

    private ThemeColorIds() {
    }
}
