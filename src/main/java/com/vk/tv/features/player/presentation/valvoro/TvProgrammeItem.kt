/*
 * Draws one row of a channel's programme list and handles D-pad input for it. A single interaction
 * source tracks focus and drives both the row background and the start-time colour. Confirm keys
 * act on release. The progress bar is added only when the clock at composition falls within the
 * programme's start and stop.
 */
package com.vk.tv.features.player.presentation.valvoro

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.channel.TvChannelProgram
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * A row of the programme guide: start time and title; the programme on air now also shows how
 * much of it has passed. A null programme is an empty row of the same height, as the loading
 * placeholder draws it. Enter or centre on the focused row clicks it.
 */
@Composable
internal fun TvProgrammeItem(
    programme: TvChannelProgram?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
) {
    // The same source is passed to focusable below, so isFocused reflects only this row's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val colors = VkTvTheme.colors
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                when {
                    // Null is checked first, so a placeholder keeps its colour; it could not be
                    // focused anyway, since focusable is disabled for it.
                    programme == null -> colors.background.placeholder
                    isFocused -> colors.background.focused
                    else -> Color.Transparent
                },
                RoundedCornerShape(9.dp),
            )
            .onKeyEvent { event ->
                val isConfirm = event.key == Key.Enter || event.key == Key.DirectionCenter
                // onClick fires only on KeyUp, so a held Enter does not click repeatedly.
                if (isConfirm && event.type == KeyEventType.KeyUp) onClick()
                // Returning true for both the down and the up event consumes them, so no parent
                // reacts to the same confirm key; all other keys pass on.
                isConfirm
            }
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .focusable(enabled = programme != null, interactionSource = interactionSource)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A placeholder stops here and keeps only the sized, rounded background.
        if (programme == null) return@Row
        VkText(
            text = programme.getStartTimeText(),
            modifier = Modifier.width(54.dp),
            color = if (isFocused) colors.text.primary else colors.text.secondary,
            maxLines = 1,
            style = VkTvTheme.typography.label,
        )
        Column(Modifier.weight(1f)) {
            VkText(
                text = programme.title,
                color = colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.label,
            )
            // The time is read during composition, so whether the bar appears is fixed until the
            // row recomposes; only the bar's fill follows progressFlow.
            val now = System.currentTimeMillis()
            // until excludes stopAt. With startAt 1000 and stopAt 2000, a now of 1000 shows the
            // bar and a now of 2000 does not.
            if (now in programme.startAt until programme.stopAt) {
                // Starts at 0 until progressFlow emits its first value.
                val progress by programme.progressFlow.collectAsState(0f)
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.padding(top = 4.dp).fillMaxWidth().height(3.dp),
                    color = colors.accent.primary,
                    backgroundColor = colors.overlay.primary,
                )
            }
        }
    }
}
