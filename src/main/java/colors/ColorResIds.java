package colors;

/** Resource ids, each the R field of the same name. */
public final class ColorResIds {
    public static final int badgeBackground = com.vk.tv.R.color.badgeBackground;

    private ColorResIds() {
    }
}
