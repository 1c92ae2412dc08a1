/*
 * Renders a TV logout screen: a round close button at the top right, a centered avatar loaded from
 * a URL, a title, and three stacked buttons. Every control reports through the single onAction
 * callback: close sends Empty, exit sends Success, cancel sends Idle and the agreement-text button
 * sends Failure. The close button's color follows its own focus through a shared interaction
 * source. When the screen is first composed, focus moves to the cancel button.
 */
package com.vk.tv.ui.logout.mvi.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import compose.defaults.VkButtonDefaults
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.rememberUrlPainter
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.TvButton
import app.logout.LogoutAction

@Composable
fun ContentView(logoutTitle: String, avatarImage: String, onAction: (LogoutAction) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().then(ComposeHighlighter)) {
        // Remembered so the same source survives recomposition and is the one handed to VkButton
        // below, so isFocused reflects that button's focus.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Full icon color while focused, faint background otherwise
        val backgroundColor = if (isFocused) {
            VkTheme.colors.icon.primary
        } else {
            // At 0.15 alpha the unfocused circle is only a faint tint behind the close icon.
            VkTheme.colors.icon.secondary.copy(alpha = 0.15f)
        }
        // align(End) pins this button to the right edge of the full-width outer Column, offset
        // 72dp by the end padding.
        VkButton(
            onClick = { onAction(LogoutAction.Empty) },
            modifier = Modifier
                .padding(top = 15.dp, end = 72.dp)
                .size(42.dp)
                .align(Alignment.End)
                .then(ComposeHighlighter),
            interactionSource = interactionSource,
            shape = CircleShape,
            colors = VkButtonDefaults.buttonColors(backgroundColor).toButtonColors(),
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        // fillMaxWidth gives CenterHorizontally the full screen width to center across.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 72.dp)
                .then(ComposeHighlighter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VkAvatar(
                content = ImageContent(
                    rememberUrlPainter(avatarImage)
                ),
                modifier = ComposeHighlighter,
                size = 120.dp,
            )
            VkText(
                text = logoutTitle,
                modifier = Modifier
                    .padding(24.dp)
                    .then(ComposeHighlighter),
                style = VkTheme.typography.body,
                fontSize = 21.sp,
                color = VkTheme.colors.text.primary,
            )

            // Call order sets the on-screen order (exit, cancel, agreement), independent of the
            // order in which the functions are declared.
            LogoutButtonView(onAction)
            CancelButtonView(onAction)
            AgreementButtonView(onAction)
        }
    }
}

@Composable
private fun LogoutButtonView(onAction: (LogoutAction) -> Unit) {
    TvButton(
        text = stringResource(R.string.tv_logout_exit_title),
        modifier = Modifier.padding(top = 24.dp).then(ComposeHighlighter),
        onClick = { onAction(LogoutAction.Success) },
        focusRequester = remember { FocusRequester() },
    )
}

@Composable
private fun AgreementButtonView(onAction: (LogoutAction) -> Unit) {
    // Tapping this button reports Failure to the caller, not an agreement-specific action.
    TvButton(
        text = stringResource(R.string.tv_agreement_text_5),
        modifier = Modifier.padding(top = 12.dp).then(ComposeHighlighter),
        onClick = { onAction(LogoutAction.Failure) },
        focusRequester = remember { FocusRequester() },
    )
}

@Composable
private fun CancelButtonView(onAction: (LogoutAction) -> Unit) {
    // Kept in a val so the same instance reaches both TvButton and the focus request below.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        text = stringResource(R.string.cancel),
        modifier = Modifier.padding(top = 12.dp).then(ComposeHighlighter),
        onClick = { onAction(LogoutAction.Idle) },
        focusRequester = focusRequester,
    )
    // Keyed on Unit, so it runs once when this view enters composition and makes cancel the
    // initially focused control; later recompositions do not pull focus back.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
