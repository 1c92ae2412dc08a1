package design;

/** Resource ids, each the R field of the same name. */
public final class DrawableResourceIds {
    public static final int thumbPlaceholder = com.vk.tv.R.drawable.thumbPlaceholder;
    public static final int emptyPlaceholder = com.vk.tv.R.drawable.emptyPlaceholder;
    public static final int durationBackground = com.vk.tv.R.drawable.durationBackground;

    private DrawableResourceIds() {
    }
}
