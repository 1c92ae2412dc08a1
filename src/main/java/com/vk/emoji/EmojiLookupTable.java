/*
 * Loads a transition table for matching emoji sequences from a raw resource and walks it as a
 * character trie. The resource holds a 4-byte big-endian entry count followed by 8-byte big-endian
 * entries; each state is an entry holding its child count, followed by that many children sorted
 * by the char in their low 16 bits. findEmojiMatch follows children with binarySearchChar and
 * decodes each hit with the static getters.
 */
package com.vk.emoji;

import android.content.res.Resources;

import com.vk.log.L;

import java.io.IOException;
import java.io.InputStream;

public final class EmojiLookupTable implements EmojiMatchProvider {

    public final long[] table;

    public EmojiLookupTable(Resources resources) throws IOException {
        try (InputStream is = resources.openRawResource(EmojiStringIds.emojiTable)) {
            final byte[] lengthBufferBytes = new byte[Integer.BYTES];
            is.read(lengthBufferBytes);
            table = new long[((lengthBufferBytes[0] << 24) | (lengthBufferBytes[1] & 0xff) << 16 | (lengthBufferBytes[2] & 0xff) << 8 | (lengthBufferBytes[3] & 0xff))];
            // The buffer holds whole entries: available bytes rounded down to a multiple of 8, but
            // at least 8.
            byte[] tableBuffer = new byte[Math.max(Long.BYTES, is.available() & ~0b111)];
            int r;
            int index = 0;
            int filled = 0;
            while ((r = is.read(tableBuffer, filled, tableBuffer.length - filled)) != -1) {
                // Bytes left over from the previous pass count as filled; e.g. 20 bytes yield 2
                // entries and 4 bytes are moved to the buffer's start for the next read.
                r += filled;
                final int lim = r / Long.BYTES;
                for (int i = 0; i < lim; ++i) {
                    table[index + i] =
                            ((long) tableBuffer[i * Long.BYTES] << 56) |
                                    ((long) tableBuffer[i * Long.BYTES + 1] & 0xff) << 48 |
                                    ((long) tableBuffer[i * Long.BYTES + 2] & 0xff) << 40 |
                                    ((long) tableBuffer[i * Long.BYTES + 3] & 0xff) << 32 |
                                    ((long) tableBuffer[i * Long.BYTES + 4] & 0xff) << 24 |
                                    ((long) tableBuffer[i * Long.BYTES + 5] & 0xff) << 16 |
                                    ((long) tableBuffer[i * Long.BYTES + 6] & 0xff) << 8 |
                                    ((long) tableBuffer[i * Long.BYTES + 7] & 0xff);
                }
                index += lim;
                filled = r - lim * Long.BYTES;
                System.arraycopy(tableBuffer, lim * Long.BYTES, tableBuffer, 0, filled);
            }
        } catch (IOException e) {
            // The failure is logged, then rethrown so construction fails.
            L.e(e);
            throw e;
        }
    }

    public static int getNextState(long c) {
        // Bits 48-63 give the next state; 0xffff means none and maps to -1, which ends the walk.
        final int nextState = (int) ((c >>> 48) & 0xFFFFL);
        return nextState == 0xffff ? -1 : nextState;
    }

    public static int getFirstIndex(long c) {
        // Bits 40-47, 32-39 and 24-31 hold the three emoji indexes, each with 0xff meaning absent.
        final int firstIndex = ((int) ((c >>> 40) & 0xFFL));
        return firstIndex == 0xff ? -1 : firstIndex;
    }

    public static int getSecondIndex(long c) {
        final int secondIndex = ((int) ((c >>> 32) & 0xFFL));
        return secondIndex == 0xff ? -1 : secondIndex;
    }

    public static int getThirdIndex(long c) {
        final int thirdIndex = ((int) ((c >>> 24) & 0xFF));
        return thirdIndex == 0xff ? -1 : thirdIndex;
    }

    @Override
    public EmojiMatch findEmojiMatch(CharSequence input, int offset, int limit) {
        int state = 0;
        int matchLength = 0;
        int currentMatchLength = 0;
        int emojiFirstIndex = -1;
        int emojiSecondIndex = -1;
        int emojiThirdIndex = -1;
        int currentChar;
        // Walks while there is a valid state and input before limit, stopping at the first char
        // with no child.
        while (state >= 0 && state < (int) table.length && offset < limit) {
            currentChar = input.charAt(offset);
            int index = binarySearchChar((char) currentChar, state + 1, state + 1 + (int) table[state]);
            if (index > 0) {
                ++matchLength;
                long stateU64 = table[index];
                state = getNextState(stateU64);
                int firstEmojiIndex = getFirstIndex(stateU64);
                int secondEmojiIndex = getSecondIndex(stateU64);
                int thirdEmojiIndex = getThirdIndex(stateU64);
                // Only entries carrying all three indexes end a match; chars consumed since the
                // previous one are added to its length, so the result is the longest complete
                // match. If the first char completes a match, the second does not and the third
                // has no child, the length is 1.
                if (firstEmojiIndex != -1 && secondEmojiIndex != -1 && thirdEmojiIndex != -1) {
                    currentMatchLength += matchLength;
                    matchLength = 0;
                    emojiFirstIndex = firstEmojiIndex;
                    emojiSecondIndex = secondEmojiIndex;
                    emojiThirdIndex = thirdEmojiIndex;
                }
            } else {
                break;
            }
            ++offset;
        }
        if (emojiFirstIndex != -1 && emojiSecondIndex != -1 && emojiThirdIndex != -1) {
            return new EmojiMatch(emojiFirstIndex, emojiSecondIndex, emojiThirdIndex, currentMatchLength);
        }
        return null;
    }

    /**
     * Binary search over the low 16 bits of table[fromIndex, toIndex); a miss returns minus the
     * insertion point minus one.
     */
    public final int binarySearchChar(char a, int fromIndex, int toIndex) {
        int low = fromIndex;
        int high = toIndex - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            char midVal = (char) (table[mid] & 0xFFFF);
            if (midVal < a) {
                low = mid + 1;
            } else if (midVal > a) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }
}
