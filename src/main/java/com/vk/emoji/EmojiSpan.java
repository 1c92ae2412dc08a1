package com.vk.emoji;

/**
 * Many spans may share one EmojiDrawable for the same emoji and size.
 */
public final class EmojiSpan extends ScopeItemBinder {
    public EmojiSpan(final EmojiDrawable emoji) {
        super(emoji, verticalAlign(2));
    }
}
