/*
 * Shows a notice that the playlist's content is unavailable: a warning icon beside a one-line
 * message, then a subscribe button that reports clicks to the caller as
 * TvPlaylistDetailsAction.SubscribeClick. One FocusRequester is remembered and handed to the
 * button, and a launched effect then uses it to move focus there. The requester must be attached
 * to the composed button before that effect runs. The row, spacer and button have no wrapping
 * container, so the caller's layout decides how they stack.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.features.playlists.TvPlaylistDetailsAction
import com.vk.tv.features.playlists.TvPlaylistDetailsState
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
internal fun PlaylistUnavailableContentButtonStub(
    state: TvPlaylistDetailsState,
    onAction: (TvPlaylistDetailsAction) -> Unit,
) {
    // It is remembered so that every recomposition keeps the same requester, which is the one the
    // button holds and the effect focuses.
    val subscribeFocusRequester = remember { FocusRequester() }

    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(
            painter = GeneratedIcons.errorCircleOutline20,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = VkTvTheme.colors.icon.secondary,
        )
        VkText(
            text = stringResource(TvStrings.playlistUnavailableContent),
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = VkTvTheme.colors.text.secondary,
            maxLines = 1,
            style = VkTvTheme.typography.button,
        )
    }
    Spacer(modifier = Modifier.height(21.dp))
    SubscribeButton(
        state = state,
        subscribeFocusRequester = subscribeFocusRequester,
        onSubscribeClick = {
            onAction(TvPlaylistDetailsAction.SubscribeClick)
        },
    )

    // Focus the subscribe button once the stub is shown
    LaunchedEffect(Unit) {
        subscribeFocusRequester.requestFocus()
    }
}

@Composable
private fun SubscribeButton(
    state: TvPlaylistDetailsState,
    subscribeFocusRequester: FocusRequester,
    onSubscribeClick: () -> Unit,
) {
    TvButton(
        onClick = { onSubscribeClick() },
        modifier = Modifier.alpha(if (state.isSubscribed == null) 0f else 1f),
        text = stringResource(
            if (state.isSubscribed == true) {
                TvStrings.subscribed
            } else {
                TvStrings.subscribe
            },
        ),
        enabled = state.isSubscribed != null,
        focusRequester = subscribeFocusRequester,
    )
}
