/*
 * Gives each emoji sprite sheet's drawable id a fixed static name, so code holding a sheet index
 * can pick the matching drawable.
 */
package com.vk.emoji;

import androidx.annotation.DrawableRes;

/**
 * The five emoji sprite sheets, in sheet-index order (EmojiEntry.resIndex 0-4).
 */
public final class EmojiResourceIds {
    @DrawableRes
    public static final int emojiSheet0 = com.vk.tv.R.drawable.emoji_sheet_0;
    @DrawableRes
    public static final int emojiSheet1 = com.vk.tv.R.drawable.emoji_sheet_1;
    @DrawableRes
    public static final int emojiSheet2 = com.vk.tv.R.drawable.emoji_sheet_2;
    @DrawableRes
    public static final int emojiSheet3 = com.vk.tv.R.drawable.emoji_sheet_3;
    @DrawableRes
    public static final int emojiSheet4 = com.vk.tv.R.drawable.emoji_sheet_4;

    /**
     * Private, so the class serves only for its constants.
     */
    private EmojiResourceIds() {
    }
}
