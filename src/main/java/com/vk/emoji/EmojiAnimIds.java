/*
 * Two consecutive public static int values, animA and animB, kept in non-final fields for lookup
 * by name.
 */
package com.vk.emoji;

public final class EmojiAnimIds {
    public static int animA = 2131625193;
    public static int animB = 2131625194;
}
