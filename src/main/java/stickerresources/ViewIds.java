/*
 * Gives code the view ids of the add-words sticker popup: its title, its list and list-item text
 * and image, the top and bottom gradients and the refresh control. Each constant copies the R.id
 * field of the same name.
 */
package stickerresources;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int stickers_add_words_popup_list_item_text = com.vk.tv.R.id.stickers_add_words_popup_list_item_text;
    public static final int stickers_add_words_popup_list_item_image = com.vk.tv.R.id.stickers_add_words_popup_list_item_image;
    public static final int stickers_add_words_popup_list = com.vk.tv.R.id.stickers_add_words_popup_list;
    public static final int stickers_add_words_popup_title = com.vk.tv.R.id.stickers_add_words_popup_title;
    public static final int stickers_add_words_popup_top_gradient = com.vk.tv.R.id.stickers_add_words_popup_top_gradient;
    public static final int stickers_add_words_popup_bottom_gradient = com.vk.tv.R.id.stickers_add_words_popup_bottom_gradient;
    public static final int stickers_add_words_popup_refresh = com.vk.tv.R.id.stickers_add_words_popup_refresh;

    /**
     * The constructor is private, so this holder of ids is never instantiated.
     */
    private ViewIds() {
    }
}
