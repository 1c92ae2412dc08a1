package theme;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttr {
    public static final int textNegative = com.vk.tv.R.attr.textNegative;

    private ThemeAttr() {
    }
}
