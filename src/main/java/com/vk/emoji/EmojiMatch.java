/*
 * Result of an emoji match: either a text with three indexes, or three indexes with a length taken
 * from the lookup walk.
 */
package com.vk.emoji;

public final class EmojiMatch {

    public final String text;
    public final int startIndex;
    public final int endIndex;
    public final int stepIndex;
    public int explicitLength = -1;

    public EmojiMatch(String text, int startIndex, int endIndex, int stepIndex) {
        this.text = text;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stepIndex = stepIndex;
    }

    public EmojiMatch(int startIndex, int endIndex, int stepIndex, int matchLength) {
        this(null, startIndex, endIndex, stepIndex);
        explicitLength = matchLength;
    }

    public int getLength() {
        // A length given to the four-int constructor wins; otherwise the text's length, or 0
        // without text.
        if (explicitLength >= 0) {
            return explicitLength;
        }
        return text != null ? text.length() : 0;
    }
}
