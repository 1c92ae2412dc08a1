package theme;

/** Resource ids, each the R field of the same name. */
public final class ThemeBackgrounds {
    public static final int duration_default = com.vk.tv.R.drawable.duration_default;

    private ThemeBackgrounds() {
    }
}
