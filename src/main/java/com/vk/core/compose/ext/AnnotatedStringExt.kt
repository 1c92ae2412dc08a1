/*
 * Converts strings into Compose AnnotatedString values. Plain strings are copied as they are, and
 * a remembered variant rebuilds only when the string changes. Spanned text is copied first, then
 * each Android CharacterStyle span is mapped to a SpanStyle or a URL annotation over the same
 * character range. The strict flag decides whether an unmapped span type throws or is skipped.
 */
package com.vk.core.compose.ext

import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun String.rememberAsAnnotatedString(): AnnotatedString {
    // Keyed on the receiver, so a recomposition with an equal string reuses the earlier result.
    return remember(this) {
        plainToAnnotatedString()
    }
}

@OptIn(ExperimentalTextApi::class)
fun Spanned.toAnnotatedString(
    strict: Boolean,
): AnnotatedString {
    return AnnotatedString.Builder().apply {
        // The text goes in first so that span offsets taken from the source match the builder's
        // indices.
        append(this@toAnnotatedString)
        // Only CharacterStyle spans are fetched, so span types outside that class are never seen
        // and cannot trigger the strict failure.
        val spans = getSpans(0, this@toAnnotatedString.length, CharacterStyle::class.java)
        spans.forEach { span ->
            val start = this@toAnnotatedString.getSpanStart(span)
            val end = this@toAnnotatedString.getSpanEnd(span)
            when (span) {
                is StyleSpan -> {
                    // Weight and style are derived separately. ITALIC leaves the weight null so it
                    // is inherited, and BOLD_ITALIC gives Bold plus Italic. An unknown style value
                    // gives a null weight and Normal style.
                    val style = SpanStyle(
                        fontWeight = when (span.style) {
                            android.graphics.Typeface.NORMAL -> FontWeight.Normal
                            android.graphics.Typeface.BOLD -> FontWeight.Bold
                            android.graphics.Typeface.ITALIC -> null
                            android.graphics.Typeface.BOLD_ITALIC -> FontWeight.Bold
                            else -> null
                        },
                        fontStyle = when (span.style) {
                            android.graphics.Typeface.NORMAL -> FontStyle.Normal
                            android.graphics.Typeface.BOLD -> FontStyle.Normal
                            android.graphics.Typeface.ITALIC -> FontStyle.Italic
                            android.graphics.Typeface.BOLD_ITALIC -> FontStyle.Italic
                            else -> FontStyle.Normal
                        }
                    )
                    addStyle(style = style, start = start, end = end)
                }
                is UnderlineSpan -> {
                    val style = SpanStyle(textDecoration = TextDecoration.Underline)
                    addStyle(style = style, start = start, end = end)
                }
                is ForegroundColorSpan -> {
                    val style = SpanStyle(color = Color(span.foregroundColor))
                    addStyle(style = style, start = start, end = end)
                }
                is URLSpan -> {
                    addUrlAnnotation(UrlAnnotation(span.url), start, end)
                }
                else -> {
                    // Non-strict mode drops unsupported spans, such as a background colour span,
                    // and keeps only their text.
                    if (strict) {
                        throw IllegalStateException("Unknown span $span")
                    }
                }
            }
        }
    }.toAnnotatedString()
}

fun String.plainToAnnotatedString(): AnnotatedString {
    return AnnotatedString.Builder().apply {
        // Raw text
        append(this@plainToAnnotatedString)
    }.toAnnotatedString()
}
