/*
 * Three public static non-final int values, viewA to viewC, which are not consecutive.
 */
package com.vk.emoji;

public final class EmojiViewIds {
    public static int viewA = 2131428233;
    public static int viewB = 2131428394;
    public static int viewC = 2131429956;
}
