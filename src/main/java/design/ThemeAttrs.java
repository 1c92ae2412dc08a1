package design;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int backgroundColor = com.vk.tv.R.attr.backgroundColor;
    public static final int iconColor = com.vk.tv.R.attr.iconColor;
    public static final int textColor = com.vk.tv.R.attr.textColor;

    private ThemeAttrs() {
    }
}
