package uiresources;

/** Resource ids, each the R field of the same name. */
public final class DrawableResourceIds {
    public static final int defaultBackground = com.vk.tv.R.drawable.defaultBackground;

    private DrawableResourceIds() {
    }
}
