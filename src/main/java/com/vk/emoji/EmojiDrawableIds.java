/*
 * Publishes int values as public static non-final fields. drawableA through drawableY run
 * consecutively, while drawableZ and drawableLast sit in a separate higher range.
 * emojiVariantsBadge is read from the R class of another package when this class is initialized.
 */
package com.vk.emoji;

public final class EmojiDrawableIds {
    public static int drawableA = 2131231868;
    public static int drawableB = 2131231869;
    public static int drawableC = 2131231870;
    public static int drawableD = 2131231871;
    public static int drawableE = 2131231872;
    public static int drawableF = 2131231873;
    public static int drawableG = 2131231874;
    public static int drawableH = 2131231875;
    public static int drawableI = 2131231876;
    public static int drawableJ = 2131231877;
    public static int drawableK = 2131231878;
    public static int drawableL = 2131231879;
    public static int drawableM = 2131231880;
    public static int drawableN = 2131231881;
    public static int drawableO = 2131231882;
    public static int drawableP = 2131231883;
    public static int drawableQ = 2131231884;
    public static int drawableR = 2131231885;
    public static int drawableS = 2131231886;
    public static int drawableT = 2131231887;
    public static int drawableU = 2131231888;
    public static int drawableV = 2131231889;
    public static int drawableW = 2131231890;
    public static int drawableX = 2131231891;
    public static int drawableY = 2131231892;
    /**
     * The run breaks here: drawableY to drawableZ is not a step of one, so no value after
     * drawableY can be computed as an offset from drawableA.
     */
    public static int drawableZ = 2131233143;
    /**
     * Two above drawableZ, not one.
     */
    public static int drawableLast = 2131233145;
    /**
     * Unlike the literals above, this takes whatever value the R class holds when EmojiDrawableIds
     * is initialized.
     */
    public static int emojiVariantsBadge = com.vk.tv.R.drawable.emoji_variants_badge;

}
