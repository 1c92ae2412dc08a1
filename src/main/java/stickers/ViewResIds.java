/*
 * Gathers the view ids of a sticker word-editing screen: the add and save buttons, the word input
 * and status, the title, subtitle and sticker container.
 */
package stickers;

/** Resource ids, each the R field of the same name. */
public final class ViewResIds {
    public static final int addButton = com.vk.tv.R.id.addButton;
    public static final int wordInput = com.vk.tv.R.id.wordInput;
    public static final int wordStatus = com.vk.tv.R.id.wordStatus;
    public static final int saveButton = com.vk.tv.R.id.saveButton;
    public static final int title = com.vk.tv.R.id.title;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int stickerContainer = com.vk.tv.R.id.stickerContainer;

    /**
     * There are no instances; only the static ids are read.
     */
    private ViewResIds() {
    }
}
