/*
 * Holds the Android dimension resource ids that the emoji code reads, set once in the static
 * block.
 */
package com.vk.emoji;

import androidx.annotation.DimenRes;

public final class EmojiDimenIds {
    @DimenRes
    public static final int emojiSizeRes;
    @DimenRes
    public static final int emojiPaddingRes;

    static {
        emojiSizeRes = 2131166616;
        emojiPaddingRes = 2131166618;
    }
}
