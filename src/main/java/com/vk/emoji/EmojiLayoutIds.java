/*
 * Two consecutive public static int values, layoutA and layoutB, held in non-final fields.
 */
package com.vk.emoji;

public final class EmojiLayoutIds {

    public static int layoutA = 2131492999;
    public static int layoutB = 2131493000;
}
