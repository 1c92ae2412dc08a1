/*
 * Renders the announce card's play button. It takes focus as soon as it appears and shows a watch
 * label while focused. It reports a click from the user or from a countdown that reaches zero.
 * Focus loss goes to onFocusGone, but only after the button has been focused once. The caller owns
 * both the focus requester and the countdown value.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
internal fun WatchButton(
    watchButtonFocusRequester: FocusRequester,
    countDown: Long?,
    onClicked: (Boolean) -> Unit,
    onFocusGone: () -> Unit
) {
    // Shared with clickable, whose focus interactions drive isFocused, the fill, the icon tint and
    // whether the label is shown.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // This value is remembered and never reset. It changes from false to true at most once per
    // composition of this button.
    val hasBeenFocused = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .background(
                if (isFocused) VkTvTheme.colors.button.primaryFill else VkTvTheme.colors.button.inactiveSecondaryFill,
                shape = CircleShape
            )
            .focusRequester(watchButtonFocusRequester)
            .onFocusChanged {
                // Focus loss is reported only after the button has received focus once
                if (hasBeenFocused.value && !it.isFocused) {
                    // Example: focus arrives and the flag becomes true, focus moves away and
                    // onFocusGone runs, focus returns and nothing happens because the flag is
                    // already true, focus leaves again and onFocusGone runs again.
                    onFocusGone()
                } else if (!hasBeenFocused.value && it.isFocused) {
                    hasBeenFocused.value = true
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClicked(false) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = GeneratedIcons.play28, contentDescription = null,
            modifier = Modifier
                .size(42.dp)
                .padding(10.5.dp),
            tint = if (isFocused) VkTvTheme.colors.button.primaryOnFill else VkTvTheme.colors.icon.secondary
        )
        // The label is composed only while the button is focused. The Row grows from the bare 42dp
        // icon to the icon plus text with 18dp end padding, then shrinks back when focus is lost.
        if (isFocused) {
            VkText(
                modifier = Modifier.padding(end = 18.dp, bottom = 2.dp),
                text = stringResource(TvStrings.announce_card_watch),
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.subhead
            )
        }
    }
    // The Unit key never changes, so this runs once when the button enters composition. It runs
    // after the Row has attached the requester, so the first focus lands here and sets
    // hasBeenFocused.
    LaunchedEffect(Unit) { watchButtonFocusRequester.requestFocus() }

    // An expired countdown triggers the click automatically
    LaunchedEffect(countDown) {
        // With countDown going 3, 2, 1, 0, each value restarts this effect, but only the 0L run
        // calls onClicked.
        if (countDown == 0L) {
            // This call runs in an effect keyed on countDown, so it fires once each time
            // countDown becomes 0L, and null never triggers it. true marks this
            // automatic path, while a click passes false.
            onClicked(true)
        }
    }
}
