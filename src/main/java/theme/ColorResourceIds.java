package theme;

/** Resource ids, each the R field of the same name. */
public final class ColorResourceIds {
    public static final int tipText = com.vk.tv.R.color.tipText;
    public static final int tipBackground = com.vk.tv.R.color.tipBackground;

    private ColorResourceIds() {
    }
}
