/*
 * Renders the player's error banner as a rounded, bordered row with a message and, for some error
 * kinds, one action button. getErrorText and getErrorButtonText map each PlayerControls.ErrorState
 * to its strings. The row reports the button's focus changes and clicks to the caller through
 * onAction as PresentationEvent values.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.vk.core.compose.component.VkText
import com.vk.core.extensions.StringExtensions
import com.vk.tv.R
import com.vk.tv.features.player.presentation.EnabledHolder
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.SelectItem
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonSizes
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import common.R as CommonR

@Composable
fun ErrorContent(
    error: PlayerControls.ErrorState,
    onAction: (PresentationEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: the first padding sits outside the border as a 15 dp top gap,
    // the border and background share the 12 dp corner shape, and the last padding spaces the
    // content inside them.
    Row(
        modifier = modifier
            .padding(top = 15.dp)
            .border(
                width = 0.5.dp,
                color = Color(0x1FFFFFFF),
                shape = RoundedCornerShape(12.dp)
            )
            .background(
                VkTvTheme.colors.background.primary,
                RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val title = getErrorText(error)

        // The text is fixed to a 278 dp width. Longer text is cut at two lines with an ellipsis.
        VkText(
            text = title,
            modifier = Modifier.width(278.dp),
            color = VkTvTheme.colors.text.primary,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 2,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            style = VkTvTheme.typography.caption,
        )
        val text = getErrorButtonText(error)

        // getErrorButtonText returns an empty string for ContentRemoved and Generic. The button
        // and its 16 dp start gap are composed only when StringExtensions.isNotNullOrEmpty accepts
        // the text.
        if (StringExtensions.isNotNullOrEmpty(text)) {
            Box(
                modifier = Modifier.padding(start = 16.dp)
            ) {
                // The click sends a SelectItem that carries the error itself, so the handler
                // chooses the action from the error kind.
                TvButton(
                    modifier = Modifier
                        .onFocusChanged {
                            // Sends an EnabledHolder with the current focus flag on each focus
                            // change, both when the button gains focus and when it loses it.
                            onAction(EnabledHolder(it.isFocused))
                        }
                        .focusRequester(PlayerFocusIds.errorBackFocus),
                    text = text,
                    onClick = { onAction(SelectItem(error)) },
                    buttonSize = TvButtonSizes.autoSize,
                )
            }
        }
    }
}

/**
 * PlaybackFailed takes its button label from the common module's resources, while the other cases
 * use the app's R. ContentUnavailable, ErrorCode and ErrorMessage share one default label.
 */
@Composable
fun getErrorButtonText(error: PlayerControls.ErrorState): String {
    return when (error) {
        is PlayerControls.ErrorState.PlaybackFailed -> stringResource(id = CommonR.string.error_variant_c_button)
        is PlayerControls.ErrorState.NoConnection -> stringResource(id = R.string.error_variant_b_button)
        is PlayerControls.ErrorState.AccessRestricted -> stringResource(id = R.string.error_variant_e_button)
        is PlayerControls.ErrorState.ContentUnavailable,
        is PlayerControls.ErrorState.ErrorCode,
        is PlayerControls.ErrorState.ErrorMessage -> stringResource(id = R.string.error_default_button)
        else -> ""
    }
}

@Composable
fun getErrorText(error: PlayerControls.ErrorState): String {
    // This when has no else branch, so as an expression it must name every ErrorState subtype. A
    // new subtype will not compile here, while getErrorButtonText would quietly give it an empty
    // label. ErrorMessage shows its message as is, and ErrorCode uses its code as a string
    // resource id.
    return when (error) {
        is PlayerControls.ErrorState.PlaybackFailed -> stringResource(id = R.string.error_default_text)
        is PlayerControls.ErrorState.NoConnection -> stringResource(id = R.string.error_variant_b_text)
        is PlayerControls.ErrorState.AccessRestricted -> stringResource(id = R.string.error_variant_e_text)
        is PlayerControls.ErrorState.ErrorMessage -> error.message
        is PlayerControls.ErrorState.ErrorCode -> stringResource(id = error.code)
        is PlayerControls.ErrorState.ContentUnavailable -> stringResource(id = R.string.error_default_text)
        is PlayerControls.ErrorState.ContentRemoved -> stringResource(id = R.string.error_variant_g_text)
        is PlayerControls.ErrorState.Generic -> stringResource(id = R.string.error_variant_h_text)
    }
}
