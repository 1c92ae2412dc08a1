/*
 * Lays out a list of segments into one spannable string that fits a TextView's width. setInfo
 * stores the segments and separator; layoutText then renders each segment with layoutSegment. It
 * measures the joined text with StaticLayouts built from the view's paint to choose between the
 * separator and a line break. Titled segments have their title ellipsized to the space left beside
 * the body's first line. setInfo must be called before layoutText, and changing the info does not
 * redo a layout already returned.
 */
package app.video.text

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.widget.TextView
import com.vk.core.util.SpanCopier
import kotlin.math.max

/**
 * Собирает текст из сегментов [VideoInfo] под ширину [TextView]: заголовок сегмента обрезается так,
 * чтобы поместилась его вторая часть, а между сегментами ставится разделитель или перенос строки.
 */
@Suppress("unused")
internal class SegmentTextLayout(
    private val view: TextView,
) {
    /**
     * Starts with no segments, so layoutText before setInfo returns an empty builder.
     */
    private var info = VideoInfo(emptyList(), "")
    /**
     * Holds the last width passed to layoutText, even when that width left no room and the result
     * was empty.
     */
    var availableWidth = 0
        private set

    fun appendText(builder: SpannableStringBuilder, text: CharSequence): SpannableStringBuilder {
        val start = builder.length
        builder.append(text)
        // Spans from text are shifted by start so they cover the appended characters, not the
        // beginning of builder.
        SpanCopier.copySpans(text, builder, start)
        return builder
    }

    fun concatenate(head: CharSequence, separator: CharSequence, tail: CharSequence): CharSequence {
        // The head is copied into a new builder, so the text being built is not changed when it is
        // only being measured.
        return SpannableStringBuilder(head).apply {
            append(separator)
            appendText(this, tail)
        }
    }

    fun ellipsize(text: CharSequence, dropWidth: Float): CharSequence {
        return TextUtils.ellipsize(text, view.paint, dropWidth, TextUtils.TruncateAt.END)
    }

    fun measureLineWidth(text: CharSequence, maxWidth: Int, line: Int = 0): Float {
        // Measures the given line, the first by default, of text wrapped at maxWidth; an empty
        // text gives 0 without building a layout.
        return if (text.isEmpty()) 0f else buildLayout(text, maxWidth).getLineWidth(line)
    }

    fun countLines(s: CharSequence, maxWidth: Int): Int {
        return if (s.isEmpty()) 0 else buildLayout(s, maxWidth).lineCount
    }

    // Перенос строки, если сегмент не поместился на текущей строке и лимит строк ещё не достигнут.
    fun lineBreakOrSeparator(lines: Int, previousLines: Int, separator: CharSequence): CharSequence {
        // For example, with maxLines 3, one previous line and two lines once the segment is
        // joined, a line break is used instead of the separator.
        return if (previousLines < view.maxLines && lines > previousLines) "\n" else separator
    }

    fun buildLayout(text: CharSequence, maxWidth: Int): StaticLayout {
        // Uses the view's paint and line spacing without extra padding, so the widths and line
        // counts follow the view's own text settings.
        return StaticLayout.Builder.obtain(text, 0, text.length, view.paint, maxWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
            .setIncludePad(false)
            .build()
    }

    fun layoutText(width: Int): CharSequence {
        availableWidth = width
        val items = info.segments
        val infoSeparator = info.separator
        // Compound padding is subtracted from the width, and a negative result is clamped to 0,
        // which returns an empty string.
        val maxWidth = max(0, width - view.compoundPaddingLeft - view.compoundPaddingRight)
        if (maxWidth == 0) return ""
        return items
            .fold(
                Pair(SpannableStringBuilder(), 0)
            ) { (total, prevlines), item ->
                val itemText = layoutSegment(item, maxWidth)
                // Empty segments are skipped and leave both the text and the line count unchanged.
                if (itemText.isEmpty()) return@fold Pair(total, prevlines)
                val lines = when {
                    total.isNotEmpty() -> {
                        // Counts the lines with the separator included, to see whether joining
                        // would wrap onto a new line; that count becomes the new previous line
                        // count even when a line break is inserted.
                        val lines = countLines(concatenate(head = total, separator = infoSeparator, tail = itemText), maxWidth)
                        val pipe = lineBreakOrSeparator(lines, prevlines, infoSeparator)
                        total.append(pipe)
                        lines
                    }

                    else -> countLines(itemText, maxWidth)
                }

                appendText(total, itemText)
                Pair(total, lines)
            }.first
    }

    fun layoutTitledSegment(segment: Segment.TitledSegment, maxWidth: Int): CharSequence {
        with(segment) {
            val maxTitleWidth = measureLineWidth(body, maxWidth)
            // The title gets whatever the body's first line leaves: with maxWidth 300 and a first
            // body line of 120, the title is ellipsized to 180.
            val textWidth = maxWidth - maxTitleWidth
            val titleText = ellipsize(title, textWidth)
            val text = SpannableStringBuilder()
            // Title and body are joined with no separator between them.
            appendText(text, titleText)
            appendText(text, body)
            return text
        }
    }

    fun layoutSegment(segmentText: Segment, maxWidth: Int): CharSequence {
        return when (segmentText) {
            is Segment.TitledSegment -> layoutTitledSegment(segmentText, maxWidth)
            is Segment.PlainSegment -> segmentText.text
        }
    }

    fun setInfo(info: VideoInfo) {
        // Only stores the info; layoutText must be called again to see the new segments.
        this.info = info
    }
}
