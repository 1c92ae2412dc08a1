package theme;

/** Resource ids, each the R field of the same name. */
public final class ThemeDrawables {
    public static final int thumb = com.vk.tv.R.drawable.thumb;
    public static final int track = com.vk.tv.R.drawable.track;

    private ThemeDrawables() {
    }
}
