/*
 * Cuts text to fit a TextView's width and line limit, ending the last visible line with an
 * ellipsis and a suffix. ellipsize measures the text and suffix with StaticLayout on the view's
 * paint, keeps the lines before the last visible one whole, trims that last line to leave room for
 * the suffix and returns the new sequence.
 */
package com.vk.core.view

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.widget.TextView
import com.vk.core.util.SpanCopier
import kotlin.math.max
import kotlin.math.min

class EllipsizingTextHelper(private val textView: TextView) {
    var text: CharSequence = ""
    var suffix: CharSequence = ""
    var width = 0
    var allowFull = false
    private var smartEllipsize = false
    var showOnlySuffix = false

    fun ellipsize(width: Int, maxLines: Int = textView.maxLines): CharSequence {
        this.width = width

        textView.ellipsize = null
        if (text.isEmpty()) {
            return text
        }

        if (smartEllipsize) {
            val smartSpanText = SpanCopier.ellipsizeSpanned(textView.paint, width, maxLines, text, suffix)
            if (smartSpanText != null) {
                return smartSpanText
            }
        }

        // Compound paddings are removed so the layouts measure only the text area; the result is
        // clamped at 0 for narrow views.
        val calculationWidth = max(0, width - textView.compoundPaddingLeft - textView.compoundPaddingRight)

        val suffixWidth = if (TextUtils.isEmpty(suffix)) {
            0f
        } else {
            val textLayout = StaticLayout(suffix, 0, suffix.length, textView.paint, calculationWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            textLayout.getLineWidth(0)
        }

        val textLayout = StaticLayout(text, 0, text.length, textView.paint, calculationWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

        val lineStart = textLayout.getLineStart(min(textLayout.lineCount, maxLines) - 1)
        var lineEnd = lineStart

        // extend to the next line break or the end of the text
        while (lineEnd >= 0 && lineEnd < text.length && text[lineEnd] != '\n') {
            lineEnd++
        }

        // The text fits within maxLines, so it is returned untouched unless allowFull forces the
        // suffix.
        if (maxLines >= textLayout.lineCount && !allowFull) {
            return text
        }

        if (showOnlySuffix) {
            return suffix
        }

        val trimmedTextLine = TextUtils.ellipsize(text.subSequence(lineStart, lineEnd), textView.paint, calculationWidth - suffixWidth, TextUtils.TruncateAt.END)

        // The suffix is added when the trimmed line is shorter than everything from lineStart on,
        // when allowFull is set, or when lines were dropped.
        val insertSuffix = (trimmedTextLine.length < text.length - lineStart) || allowFull || maxLines < textLayout.lineCount
        val ellipsized = SpannableStringBuilder()
        ellipsized.append(this.text.toString(), 0, lineStart)
        if (!TextUtils.isEmpty(trimmedTextLine)) {
            ellipsized.append(trimmedTextLine.toString())
        }

        SpanCopier.copySpans(text, ellipsized)


        if (!TextUtils.isEmpty(suffix) && insertSuffix) {
            ellipsized.append(suffix)
        }
        return ellipsized
    }
}
