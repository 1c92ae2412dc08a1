package styles;

/** Resource ids, each the R field of the same name. */
public final class ThemeStyles {
    public static final int dialogStyle = com.vk.tv.R.style.dialogStyle;

    private ThemeStyles() {
    }
}
