/*
 * Holds the integer resource id of the number used as the emoji image version.
 */
package com.vk.emoji;

import androidx.annotation.IntegerRes;

public final class EmojiIntegerIds {
    @IntegerRes
    public static final int emojiVersionRes;

    static {
        emojiVersionRes = 2131492987;
    }
}
