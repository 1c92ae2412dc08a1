package attrs;

/** Resource ids, each the R field of the same name. */
public final class ColorResIds {
    public static final int mutedColor = com.vk.tv.R.color.mutedColor;
    public static final int activeColor = com.vk.tv.R.color.activeColor;

    private ColorResIds() {
    }
}
