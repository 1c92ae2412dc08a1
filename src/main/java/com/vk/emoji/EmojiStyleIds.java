/*
 * Public static non-final int values: styleA stands alone, styleB through styleK run
 * consecutively, and emojiKeyDescription comes from another package's R class.
 */
package com.vk.emoji;

public final class EmojiStyleIds {
    public static int styleA = 2132020414;
    public static int styleB = 2132021002;
    public static int styleC = 2132021003;
    public static int styleD = 2132021004;
    public static int styleE = 2132021005;
    public static int styleF = 2132021006;
    public static int styleG = 2132021007;
    public static int styleH = 2132021008;
    public static int styleI = 2132021009;
    public static int styleJ = 2132021010;
    public static int styleK = 2132021011;
    /**
     * Despite sitting among the styles, this value is read from R.string, not from a style table.
     */
    public static int emojiKeyDescription = com.vk.tv.R.string.emoji_key_description;
}
