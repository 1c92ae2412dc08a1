package stickersres;

/** Layout ids: the sticker sheet (title, message, action button, image, close). */
public final class Layouts {
    public static final int stickerDialog = com.vk.tv.R.layout.sticker_bottom_sheet;

    private Layouts() {
    }
}
