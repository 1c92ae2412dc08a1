/*
 * A snapshot of the EmojiSpan ranges in a Spanned, sorted by start and searched by binary search
 * for the span that contains a position and the span after it. The search relies on the ranges not
 * overlapping.
 */
package com.vk.emoji;

import android.text.Spanned;

import java.util.Arrays;

public final class SpanIndex {
    private final SpanRange[] spans;

    public SpanIndex(final Spanned text) {
        int length = text.length();
        final EmojiSpan[] spans = text.getSpans(0, length, EmojiSpan.class);
        this.spans = new SpanRange[spans.length];

        for (int i = 0; i < spans.length; i++) {
            this.spans[i] = new SpanRange(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]));
        }

        Arrays.sort(this.spans);
    }

    /**
     * Returns a value only when start lies inside a span that is not the last one; otherwise it
     * returns -1.
     */
    public int nextSpanStart(int start) {
        final int index = findSpanIndex(start);
        if (index < 0 || index >= spans.length - 1) {
            return -1;
        }
        return spans[index + 1].start;
    }

    /**
     * Ranges are half-open. With spans [2,4) and [6,8), position 3 gives 0, position 6 gives 1,
     * and position 4 gives -1 because the end is excluded. Each step either returns or narrows the
     * range, so the loop always ends.
     */
    private int findSpanIndex(int start) {
        int low = 0;
        int high = spans.length - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            final SpanRange midVal = spans[mid];

            if (start >= midVal.start && start < midVal.end) {
                return mid;
            }

            if (midVal.end <= start) {
                low = mid + 1;
            } else if (midVal.start > start) {
                high = mid - 1;
            }
        }

        // key not found.
        return -1;
    }

    /**
     * End of the span that contains start, or -1 when no span contains it.
     */
    public int spanEndAt(int start) {
        final int index = findSpanIndex(start);
        if (index < 0) {
            return -1;
        }
        final SpanRange midVal = spans[index];
        return midVal.end;
    }

    private static final class SpanRange implements Comparable<SpanRange> {
        private final int start;
        private final int end;

        public SpanRange(final int start, final int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int compareTo(final SpanRange o) {
            // The subtraction cannot overflow, since span positions are non-negative text indexes.
            return start - o.start;
        }
    }
}
