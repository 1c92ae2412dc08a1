package palette;

/** Resource ids, each the R field of the same name. */
public final class ColorResIds {
    public static final int contentColor = com.vk.tv.R.attr.contentColor;

    private ColorResIds() {
    }
}
