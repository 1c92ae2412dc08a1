/*
 * Holds the string ids of the sticker options and sticker info dialogs and their action, each read
 * from the R.string field of the same name.
 */
package stickersres;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int stickerOptionsTitle = com.vk.tv.R.string.stickerOptionsTitle;
    public static final int stickerOptionsMessage = com.vk.tv.R.string.stickerOptionsMessage;
    public static final int stickerDialogAction = com.vk.tv.R.string.stickerDialogAction;
    public static final int stickerInfoTitle = com.vk.tv.R.string.stickerInfoTitle;
    public static final int stickerInfoMessage = com.vk.tv.R.string.stickerInfoMessage;

    /**
     * The private constructor keeps this a pure holder of ids.
     */
    private StringResources() {
    }
}
