/*
 * Image span that shows an EmojiDrawable centred on the text line.
 */
package com.vk.emoji;

import android.text.style.ImageSpan;

public final class EmojiSpan extends ImageSpan {
    public EmojiSpan(final EmojiDrawable emoji) {
        super(emoji, ImageSpan.ALIGN_CENTER);
    }
}
