package themes;

/** Resource ids, each the R field of the same name. */
public final class ThemeColors {
    public static final int iconColor = com.vk.tv.R.attr.iconColor;

    private ThemeColors() {
    }
}
