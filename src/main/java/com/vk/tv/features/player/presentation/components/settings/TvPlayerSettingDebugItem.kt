/*
 * Renders the player's debug settings as rows in a TV lazy list. debugListItems walks the settings
 * state, and each video-source entry becomes a ListItem whose click reports that source through
 * onAction via DebugItemClickAction. ListItem tracks its own focus and uses it to switch both the
 * row background and the text colour.
 */
package com.vk.tv.features.player.presentation.components.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed

import com.vk.core.compose.component.VkText
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import app.tv.timeline.VideoSourceProvider

@Composable
private fun ListItem(
    index: Int,
    title: String,
    onClick: () -> Unit
) {
    // The remembered source is shared with clickableSingle, so the focus changes it records are
    // what collectIsFocusedAsState observes; without remember a new source would replace it on
    // each recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Background comes before padding in the modifier chain, so the focused highlight covers the
    // full 45dp row, including the 12dp start inset.
    Row(
        modifier = Modifier
            .height(45.dp)
            .fillMaxWidth()
            .background(
                color = if (isFocused) VkTvTheme.colors.background.focused else Color.Transparent,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(start = 12.dp)
            .focusRequester(hashFocusKey(index))
            .clickableSingle(
                interactionSource = interactionSource,
                onClickWithDelay = { onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            VkText(
                text = title,
                color = if (isFocused) VkTvTheme.colors.text.primary else VkTvTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.label
            )
        }
    }
}

/**
 * Adds one clickable row per debug setting; other settings take no space.
 */
fun TvLazyListScope.debugListItems(
    state: PlayerControls.Settings.Debug,
    onAction: (PresentationEvent) -> Unit
) {
    // Skipped entries still use up an index, so focus keys follow positions in state.items rather
    // than visible rows; for example, a source at position 2 gets hashFocusKey(2) even when
    // position 1 renders nothing.
    itemsIndexed(state.items) { index, item ->
        when (item) {
            is VideoSourceProvider.VideoSource -> {
                // A null title is replaced through orEmpty, so the row still renders, with a blank
                // label.
                ListItem(index, item.title.orEmpty(), DebugItemClickAction(onAction, item))
            }

            else -> {}
        }
    }
}
