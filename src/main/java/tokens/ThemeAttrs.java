package tokens;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int middleTextColor = com.vk.tv.R.attr.middleTextColor;

    private ThemeAttrs() {
    }
}
