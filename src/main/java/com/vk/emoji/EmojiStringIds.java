/*
 * One public static non-final int, stringA, exposed for lookup by field name.
 */
package com.vk.emoji;

public final class EmojiStringIds {
    public static int stringA = 2131951654;


}
