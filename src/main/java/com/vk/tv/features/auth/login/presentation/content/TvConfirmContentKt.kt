/*
 * Builds a centered login confirmation screen with an avatar, a name, a confirm button titled with
 * the short name, and a cancel button. Every choice goes out through the single onAction callback
 * as a TvLoginAction: confirm, cancel, or back from the remote's Back key. The confirm button asks
 * for focus when it first appears, so D-pad navigation starts there.
 */
package com.vk.tv.features.auth.login.presentation.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.rememberUrlPainter
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.auth.login.presentation.TvLoginAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import resources.CommonStrings

@Composable
private fun CancelButtonView(onAction: (TvLoginAction) -> Unit) {
    TvButton(
        modifier = Modifier.padding(top = 12.dp),
        text = stringResource(CommonStrings.cancel),
        onClick = {
            onAction(TvLoginAction.CancelAction)
        }
    )
}

@Composable
private fun InputAsButtonView(text: String, onAction: (TvLoginAction) -> Unit) {
    // remember keeps one FocusRequester across recompositions, so the effect below targets the
    // same requester that is attached to this button.
    val focusRequester = remember { FocusRequester() }

    TvButton(
        modifier = Modifier.padding(top = 24.dp),
        text = stringResource(TvStrings.inputAsButtonTitle, text),
        focusRequester = focusRequester,
        onClick = {
            onAction(TvLoginAction.ConfirmAction)
        }
    )

    // Focus the button once it enters the composition
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
fun TvConfirmContent(avatarUrl: String, name: String, shortName: String, onAction: (TvLoginAction) -> Unit) {
    // Key events that the focused buttons do not consume bubble up to this Box, so Back is caught
    // here wherever focus sits.
    Box(modifier = Modifier.fillMaxSize().onKeyEvent {
        // Only the KeyDown of Back is handled and consumed by returning true; the matching KeyUp
        // and all other keys return false and keep propagating.
        if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
            onAction(TvLoginAction.BackAction)
            true
        } else {
            false
        }
    }, contentAlignment = Alignment.Center) {
        // A fixed 450dp square stacks its children from the top, while the outer Box centers the
        // square on screen.
        Column(
            modifier = Modifier.size(450.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VkAvatar(
                content = ImageContent(painter = rememberUrlPainter(url = avatarUrl)),
                size = 120.dp
            )
            VkText(
                name,
                modifier = Modifier.padding(top = 21.dp),
                style = VkTvTheme.typography.textStyle,
                textAlign = TextAlign.Center,
                color = VkTvTheme.colors.text.primary
            )
            // shortName is passed as the format argument of the button title string.
            InputAsButtonView(shortName, onAction)
            CancelButtonView(onAction)
        }
    }
}
