package qz;

/** Resource ids, each the R field of the same name. */
public final class DrawableResIds {
    public static final int ic_sticker_loader = com.vk.tv.R.drawable.ic_sticker_loader;
    public static final int ic_sticker_loader_popup_play = com.vk.tv.R.drawable.ic_sticker_loader_popup_play;

    private DrawableResIds() {
    }
}
