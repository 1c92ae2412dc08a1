package text.wordbreak

import java.text.StringCharacterIterator
import java.text.BreakIterator
import java.util.Locale

class WordIterator constructor(
    text: CharSequence,
    start: Int,
    end: Int,
    locale: Locale?
) {
    private val text: CharSequence
    private val breakIterator: BreakIterator

    // Start of the window, WINDOW_WIDTH characters before the start offset (not below 0).
    private val windowStart: Int

    // End of the window, WINDOW_WIDTH characters after the end offset (not past the text length).
    private val windowEnd: Int

    companion object {
        // How far the window reaches before the start offset and after the end offset.
        private const val WINDOW_WIDTH = 50
    }

    init {
        // Both offsets must lie within 0..text.length, otherwise IllegalArgumentException is
        // thrown.
        require(!(start < 0 || start > text.length)) { "input start index is outside the CharSequence" }
        require(!(end < 0 || end > text.length)) { "input end index is outside the CharSequence" }
        this.text = text
        breakIterator = BreakIterator.getWordInstance(locale)
        // Example: start 20 and end 100 on 120 characters give a window of 0..120, since -30
        // clamps to 0 and 150 clamps to 120.
        windowStart = Math.max(0, start - WINDOW_WIDTH)
        windowEnd = Math.min(text.length, end + WINDOW_WIDTH)
        // The break iterator sees only start..end, not the wider window.
        breakIterator.setText(StringCharacterIterator(text.toString(), start, end, start))
    }
}
