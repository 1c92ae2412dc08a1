package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.tv.features.player.presentation.components.icon.TvControlIconWithText
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import icons.GeneratedIcons

/**
 * The next-episode button of the controls: the episodes icon with the episode's title, registered
 * under key so other controls can move focus to it.
 */
@Composable
fun TvEpisodeButton(
    onClick: () -> Unit,
    title: String,
    key: FocusKey,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    TvControlIconWithText(
        focused = focused,
        painter = GeneratedIcons.PlayCards2Outline28,
        text = title,
        modifier = modifier
            .focusRequester(key)
            .clickableSingle(interactionSource = interactionSource, onClickWithDelay = onClick)
            .focusable(interactionSource = interactionSource),
    )
}

/**
 * The live mark of a stream: shown while the stream plays live.
 */
@Composable
fun TvStreamLiveStatus(isLive: Boolean, modifier: Modifier = Modifier) {
    if (isLive) {
        com.vk.tv.features.player.presentation.components.text.TvStreamLiveText(modifier)
    }
}
