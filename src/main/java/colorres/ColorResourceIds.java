package colorres;

/** Resource ids, each the R field of the same name. */
public final class ColorResourceIds {
    public static final int tooltipBackground = com.vk.tv.R.attr.tooltipBackground;

    private ColorResourceIds() {
    }
}
