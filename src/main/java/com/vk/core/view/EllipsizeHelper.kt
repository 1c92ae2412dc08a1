/*
 * ellipsize lays the text out at the view's inner width, keeps every line before the last allowed
 * one as it is and cuts only that last line, so the suffix still fits after it. Spans of the kept
 * text are put back onto the result before the suffix is appended. Each setter resets the
 * remembered width to -1, which no measured width equals.
 */
package com.vk.core.view

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.widget.TextView
import com.vk.core.util.SpanCopier
import kotlin.math.max

/**
 * Fits [fullText] followed by [ellipsisText] into the width of [textView] on its max lines:
 * the full text is cut and [ellipsisText] is put after the cut.
 */
class EllipsizeHelper(private val textView: TextView) {
    var fullText: CharSequence = ""
    var ellipsisText: CharSequence = ""

    /** With true the cut text ends with "…" before [ellipsisText]. */
    var isEndEllipsize = true

    private var lastMeasuredWidth = -1
    private var fullTextLayoutCheck = true
    private var wholeWords = false
    private var ellipsisIndex = 0

    fun getLastMeasuredWidth(): Int = lastMeasuredWidth

    /** With true the full text is shown as it is when it fits. */
    fun setFullTextLayoutCheck(check: Boolean) {
        fullTextLayoutCheck = check
        lastMeasuredWidth = -1
    }

    fun setWholeWords(wholeWords: Boolean) {
        this.wholeWords = wholeWords
        lastMeasuredWidth = -1
    }

    /** The text is never cut before this index. */
    fun setEllipsisIndex(index: Int) {
        ellipsisIndex = index
        lastMeasuredWidth = -1
    }

    fun ellipsize(width: Int): CharSequence {
        lastMeasuredWidth = width
        val text = fullText
        // Compound paddings take room from the text; a width smaller than them leaves 0.
        val available = max(0, width - textView.compoundPaddingLeft - textView.compoundPaddingRight)
        // A maxLines below 1 is taken as one line.
        val maxLines = max(1, textView.maxLines)
        if (fullTextLayoutCheck && fits(text, available, maxLines)) {
            return text
        }
        // Measured once; the last line is cut to what is left, e.g. 300 px available and a 60 px
        // suffix leave 240 px.
        val suffixWidth = if (ellipsisText.isEmpty()) 0f else textView.paint.measureText(ellipsisText, 0, ellipsisText.length)
        val layout = StaticLayout(text, 0, text.length, textView.paint, available, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        // With fewer lines than allowed, the text's own last line is the one cut.
        val lastLine = minOf(layout.lineCount, maxLines) - 1
        val lineStart = layout.getLineStart(lastLine)
        // Everything from that line to the end, so the rest of the text is cut into one line.
        val lastLineText = text.subSequence(lineStart, text.length)
        val truncateAt = if (isEndEllipsize) TextUtils.TruncateAt.END else null
        var cutLine: CharSequence = if (truncateAt != null) {
            TextUtils.ellipsize(lastLineText, textView.paint, max(0f, available - suffixWidth), truncateAt)
        } else {
            cutToWidth(lastLineText, max(0f, available - suffixWidth))
        }
        var end = lineStart + cutLine.length
        if (wholeWords && end < text.length) {
            // Backs up to the last space before the cut so no word is split; a line of one long
            // word has no usable space and stays cut mid-word.
            val space = text.lastIndexOf(' ', end - 1)
            if (space > lineStart) {
                end = space
                cutLine = text.subSequence(lineStart, end).toString() + if (isEndEllipsize) "…" else ""
            }
        }
        // The text up to ellipsisIndex is kept even past the width.
        if (end < ellipsisIndex) {
            cutLine = text.subSequence(lineStart, minOf(ellipsisIndex, text.length))
        }
        val result = SpannableStringBuilder()
        // Earlier lines are copied as plain text; their spans come back below.
        result.append(text.toString(), 0, lineStart)
        result.append(cutLine.toString())
        // Passes the part of fullText as long as the result so its spans are put back from offset
        // 0.
        SpanCopier.copySpans(text.subSequence(0, minOf(result.length, text.length)), result, 0)
        result.append(ellipsisText)
        return result
    }

    private fun fits(text: CharSequence, width: Int, maxLines: Int): Boolean {
        val layout = StaticLayout(text, 0, text.length, textView.paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        return layout.lineCount <= maxLines
    }

    private fun cutToWidth(text: CharSequence, width: Float): CharSequence {
        // Measuring forward, breakText returns how many characters fit in the width.
        val count = textView.paint.breakText(text, 0, text.length, true, width, null)
        return text.subSequence(0, count)
    }
}
