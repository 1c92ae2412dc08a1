package themes;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int separatorColor = com.vk.tv.R.attr.separatorColor;
    public static final int backgroundColor = com.vk.tv.R.attr.backgroundColor;
    public static final int videoTitle = com.vk.tv.R.attr.videoTitle;

    private ThemeAttrs() {
    }
}
