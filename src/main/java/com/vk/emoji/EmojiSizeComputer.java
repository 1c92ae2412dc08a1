/*
 * Declares one callback that turns a scaled text size into an emoji size.
 */
package com.vk.emoji;

public interface EmojiSizeComputer {
    int computeSize(final float scaledTextSize);
}
