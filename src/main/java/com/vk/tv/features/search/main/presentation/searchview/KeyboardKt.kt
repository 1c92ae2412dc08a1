/*
 * Draws the search screen's input area in the top-end corner of the enclosing box: an optional
 * microphone button followed by the on-screen keyboard. Keyboard turns each keyboard event into a
 * SearchAction and passes it to onAction. The keyboard and the microphone both write their own
 * FocusKey into the shared focusKey state when they gain focus, so the caller can read which one
 * was focused last. The microphone's highlighted look needs both focus and the foreground flag.
 */
package com.vk.tv.features.search.main.presentation.searchview

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.vk.tv.features.search.main.presentation.Add
import com.vk.tv.features.search.main.presentation.ClearQuery
import com.vk.tv.features.search.main.presentation.Dismiss
import com.vk.tv.features.search.main.presentation.Refresh
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.StartAsrSearch
import com.vk.tv.features.search.presentation.compose.TvSearchKeyboard
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
internal fun BoxScope.Keyboard(
    context: Context,
    onAction: (SearchAction) -> Unit,
    foreground: Boolean,
    focusKey: MutableState<FocusKey>,
    isFullScreenGrid: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 9.dp, end = 48.dp)
    ) {
        // The microphone appears only when the device reports an available speech recognition
        // service, but the 15dp spacer below is added either way.
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            Microphone(onAction, foreground, focusKey)
        }
        Spacer(modifier = Modifier.width(15.dp))
        TvSearchKeyboard(
            onSymbol = { onAction(Add(it)) },
            onSpace = { onAction(Add(" ")) },
            onBackspace = { onAction(if (it) ClearQuery else Refresh) },
            onSearch = {
                isFullScreenGrid.value = true
                onAction(Dismiss)
            },
            modifier = Modifier
                .focusRequester(FocusTargets.keyboardFocus)
                .onFocusChanged {
                    // hasFocus is also true when a child of the keyboard holds focus, so focus on
                    // any key records keyboardFocus.
                    if (it.hasFocus) focusKey.value = FocusTargets.keyboardFocus
                }
        )
    }
}

@Composable
private fun Microphone(
    onAction: (SearchAction) -> Unit,
    foreground: Boolean,
    focusKey: MutableState<FocusKey>
) {
    // The same interaction source goes to clickable and to TvFocusableBox, so both react to the
    // same interactions. With indication set to null there is no default click feedback, and the
    // icon colors below give the only visual state.
    val interactionSource = remember { MutableInteractionSource() }
    TvFocusableBox(
        FocusTargets.microphoneFocus,
        Modifier
            .height(130.dp)
            .padding(top = 30.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = { onAction(StartAsrSearch) }
            ),
        interactionSource = interactionSource
    ) { focused ->
        // Remember the microphone as the last focused target
        if (focused) {
            focusKey.value = FocusTargets.microphoneFocus
        }
        // The accent background, the border in the background color and the contrast tint are used
        // only when focused and foreground are both true. Otherwise the neutral colors apply. The
        // 16dp padding inside the 54dp circle leaves 22dp for the icon itself.
        Icon(
            painter = GeneratedIcons.microphone32,
            contentDescription = null,
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .background(
                    if (focused && foreground) VkTvTheme.colors.accent.primary
                    else VkTvTheme.colors.background.primary
                )
                .border(
                    1.5.dp,
                    if (focused && foreground) VkTvTheme.colors.background.primary
                    else VkTvTheme.colors.stroke.primary,
                    CircleShape
                )
                .padding(16.dp),
            tint = if (focused && foreground) VkTvTheme.colors.icon.contrast
            else VkTvTheme.colors.icon.secondary
        )
    }
}
