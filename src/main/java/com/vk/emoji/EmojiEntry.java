/*
 * One emoji's text and where its image comes from: a sprite-sheet index with a cell position, or
 * resIndex -1 when none is given. The numbers are packed into bytes.
 */
package com.vk.emoji;

public final class EmojiEntry {
    public final String text;
    public final byte resIndex;
    public final byte offsetX;
    public final byte offsetY;

    public EmojiEntry(final String text) {
        this.text = text;
        this.resIndex = -1;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public EmojiEntry(final String text, final int resIndex, final int offsetX, final int offsetY) {
        this.text = text;
        // The narrowing casts keep only the low 8 bits, so values must lie in -128..127 to
        // survive; 200, for example, would become -56.
        this.resIndex = (byte) resIndex;
        this.offsetX = (byte) offsetX;
        this.offsetY = (byte) offsetY;
    }

    public int getLength() {
        return text.length();
    }
}
