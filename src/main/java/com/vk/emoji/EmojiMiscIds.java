/*
 * Holds one fixed integer identifier for other code to reference.
 */
package com.vk.emoji;

public final class EmojiMiscIds {

    /**
     * As a compile-time constant, this value is copied into any class that uses it.
     */
    public static final int emojiMiscId = 2131951624;
}
