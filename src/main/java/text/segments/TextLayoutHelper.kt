/*
 * Lays out text segments into one CharSequence that fits a TextView's width, measuring with a
 * StaticLayout built from the view's paint and line spacing. The caller sets content and
 * ellipsizeEnabled, then calls ellipsizeForWidth, which records the width and walks the segments
 * in order. Spans on each appended piece are copied into the result, so styling survives the
 * joins. Titled segments are cut with an end ellipsis so their suffix still fits, while plain
 * segments are added unchanged.
 */
package text.segments

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.widget.TextView
import com.vk.core.util.SpanCopier
import kotlin.math.max
import units.DensityUtils

internal class TextLayoutHelper(private val textView: TextView) {
    var width: Int = 0
        private set
    var ellipsizeEnabled: Boolean = false
    var content: TextSegments = TextSegments(emptyList(), "")

    private fun appendSegment(
        builder: SpannableStringBuilder,
        sequence: CharSequence
    ): SpannableStringBuilder {
        // The start offset is read before appending so the copied spans land where the sequence
        // now sits.
        val length = builder.length
        builder.append(sequence)
        SpanCopier.copySpans(sequence, builder, length)
        return builder
    }

    private fun concatenate(
        current: CharSequence,
        separator: CharSequence,
        next: CharSequence
    ): CharSequence {
        // current is copied into a new builder, so the trial join does not change the caller's
        // result.
        val builder = SpannableStringBuilder(current)
        builder.append(separator)
        appendSegment(builder, next)
        return builder
    }

    private fun ellipsize(text: CharSequence, width: Float): CharSequence {
        return TextUtils.ellipsize(
            text,
            textView.paint,
            width.toFloat(),
            TextUtils.TruncateAt.END
        )
    }

    private fun measureLineWidth(
        text: CharSequence,
        maxWidth: Int,
        line: Int = 0
    ): Float {
        if (text.length == 0) return 0.0f
        return buildLayout(text, maxWidth).getLineWidth(line)
    }

    private fun countLines(text: CharSequence, maxWidth: Int): Int {
        if (text.length == 0) return 0
        return buildLayout(text, maxWidth).lineCount
    }

    private fun separatorFor(
        lines: Int,
        previousLines: Int,
        separator: CharSequence
    ): CharSequence {
        // Example with maxLines 2: a trial join that goes from 1 to 2 lines gets a newline, while
        // one going from 2 to 3 keeps the separator.
        return if (previousLines < textView.maxLines && lines > previousLines) {
            "\n"
        } else {
            separator
        }
    }

    private fun buildLayout(
        text: CharSequence,
        maxWidth: Int
    ): StaticLayout {
        return StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            textView.paint,
            maxWidth,
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(false)
            .build()
    }

    // Joins the segments with the separator, using a line break instead when the joined text wraps
    // to a new line. On a single line, titled segments are shortened to leave room for the plain ones.
    fun ellipsizeForWidth(width: Int): CharSequence {
        this.width = width
        val segments = content.segments
        val separator = content.separator
        // Compound paddings are subtracted and the result is clamped at zero; with no room left,
        // an empty string is returned.
        val effectiveWidth = max(
            0,
            (width - textView.compoundPaddingLeft) - textView.compoundPaddingRight
        )
        if (effectiveWidth == 0) return ""

        var result = SpannableStringBuilder()
        // The reserve counts one separator per plain segment, measured as a single line within
        // effectiveWidth and rounded up; when ellipsizing is off or the view shows more than one
        // line, the reserve is 0.
        val fixedWidth = if (ellipsizeEnabled && (textView.lineCount == 1 || textView.maxLines == 1)) {
            val measured = SpannableStringBuilder()
            segments.filterIsInstance<Segment.PlainSegment>().forEach { segment ->
                measured.append(separator)
                    .append(segment.text)
            }
            DensityUtils.roundUp(measureLineWidth(measured, effectiveWidth))
        } else {
            0
        }

        var lines = 0

        segments.forEach { segment ->
            val segmentText = formatSegment(segment, effectiveWidth - fixedWidth)
            // Empty segments are skipped, so they add no separator.
            if (segmentText.isEmpty()) return@forEach

            // The first non-empty segment only sets the line count; each later one is trial-joined
            // on a copy to count lines, then the chosen separator goes into result before it.
            lines = if (result.isEmpty()) {
                countLines(segmentText, effectiveWidth)
            } else {
                val withSegment = concatenate(result, separator, segmentText)
                val nextLines = countLines(withSegment, effectiveWidth)
                result.append(
                    separatorFor(
                        lines = nextLines,
                        previousLines = lines,
                        separator = separator
                    )
                )
                nextLines
            }

            result = appendSegment(result, segmentText)
        }

        return result
    }

    private fun ellipsizeSegment(
        segment: Segment.TitledSegment, width: Int
    ): CharSequence {
        // The suffix width is subtracted, so only the text is ellipsized; a suffix that fills the
        // width leaves the text no room.
        val suffixWidth = measureLineWidth(segment.suffix, width)
        return SpannableStringBuilder().also { segmentText ->
            appendSegment(segmentText, ellipsize(segment.text, width - suffixWidth))
            appendSegment(segmentText, segment.suffix)
        }
    }

    private fun formatSegment(
        segment: Segment, width: Int
    ): CharSequence = when (segment) {
        is Segment.TitledSegment -> ellipsizeSegment(segment, width)
        is Segment.PlainSegment -> segment.text
    }
}
