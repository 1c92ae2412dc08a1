package styles;

/** Resource ids, each the R field of the same name. */
public final class ResourceFormatter {
    public static final int lightTheme = com.vk.tv.R.style.lightTheme;
    public static final int lightVkSansTheme = com.vk.tv.R.style.lightVkSansTheme;
    public static final int darkTheme = com.vk.tv.R.style.darkTheme;
    public static final int darkVkSansTheme = com.vk.tv.R.style.darkVkSansTheme;

    private ResourceFormatter() {
    }
}
