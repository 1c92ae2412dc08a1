package resources;

/** Resource ids, each the R field of the same name. */
public final class ThemeColors {
    public static final int buttonForeground = com.vk.tv.R.drawable.buttonForeground;
    public static final int buttonBackground = com.vk.tv.R.color.buttonBackground;

    private ThemeColors() {
    }
}
