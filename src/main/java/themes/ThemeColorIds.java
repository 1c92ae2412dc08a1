package themes;

/** Resource ids, each the R field of the same name. */
public final class ThemeColorIds {
    public static final int newBadgeColor = com.vk.tv.R.color.newBadgeColor;
    public static final int defaultBadgeColor = com.vk.tv.R.color.defaultBadgeColor;

    private ThemeColorIds() {
    }
}
