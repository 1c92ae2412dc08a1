package app.im.ui;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int shareIcon = com.vk.tv.R.drawable.shareIcon;
    public static final int placeholderIcon = com.vk.tv.R.drawable.placeholderIcon;
    public static final int ic_more = com.vk.tv.R.drawable.ic_more;
    public static final int transcriptButtonLayers = com.vk.tv.R.drawable.transcriptButtonLayers;
    public static final int swipeShadow = com.vk.tv.R.drawable.swipeShadow;

    private DrawableIds() {
    }
}
