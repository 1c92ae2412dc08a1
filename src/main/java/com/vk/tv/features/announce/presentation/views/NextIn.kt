/*
 * Builds a status line in one of three forms: the replay label when replay is focused, a plain
 * next label when there is no countdown, or a countdown message whose number is drawn in the
 * primary colour over the secondary body text.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import com.vk.core.compose.component.VkAnnotatedText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun NextIn(countDown: Long?, isReplayFocused: Boolean, modifier: Modifier = Modifier) {
    val annotatedString = buildAnnotatedString {
        if (isReplayFocused) {
            append(stringResource(TvStrings.replay))
            return@buildAnnotatedString
        }
        // A null countDown appends the label with no number and ends the builder early.
        val countDownString = countDown ?: run {
            append(stringResource(TvStrings.nextIn))
            return@buildAnnotatedString
        }
        val text = stringResource(TvStrings.nextInCountdown, countDownString)
        append(text)

        // This finds the first place the number occurs in the formatted text. For example, with
        // countDown 12, start is the index of "12" and end holds the digit count 2, so the style
        // covers those two characters.
        val start = text.indexOf(countDownString.toString())
        val end = countDownString.toString().length

        // Highlight the countdown number inside the message
        if (start >= 0) {
            addStyle(
                LocalTextStyle.current.copy(color = VkTvTheme.colors.text.primary).toSpanStyle(),
                start,
                start + end
            )
        }
    }
    // The secondary colour is the base, and the span added above overrides it only for the number.
    VkAnnotatedText(
        text = annotatedString,
        modifier = modifier,
        color = VkTvTheme.colors.text.secondary,
        style = VkTvTheme.typography.bodyLarge
    )
}
