/*
 * Draws the no-internet screen in Compose. A full-size Box holds a help icon button near its right
 * edge and a centred column with an error icon, a title, a subtitle and a check button. Each
 * button keeps its own remembered FocusRequester and registers it through withFocusRequester from
 * the TvFocusRequester receiver. Clicks become TvNotExistInternetAction values passed to onAction:
 * the help button sends Dismiss, and the check button sends Initial.
 */
package com.vk.tv.features.notexistinternet.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvFocusRequester
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.icons.VkIcons

@Composable
private fun TvFocusRequester.CheckInternetButtonView(onAction: () -> Unit) {
    // remember keeps the same requester across recompositions, so the focus link and the
    // LaunchedEffect below point at one object.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        onClick = onAction,
        modifier = Modifier
            .padding(top = 24.dp)
            .focusProperties {
                // Both directions point at the button itself, so D-pad up or down keeps focus on
                // it instead of moving to the help button.
                up = focusRequester
                down = focusRequester
            }
            .withFocusRequester(focusRequester)
            .then(ComposeHighlighter),
        text = stringResource(R.string.tv_info_message_internet_not_exist_btn_title),
        focusRequester = focusRequester,
    )
    // Focus the button once it is shown
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition, so the check button, not the
        // help button, takes first focus.
        focusRequester.requestFocus()
    }
}

@Composable
fun TvFocusRequester.ContentView(onAction: (action: TvNotExistInternetAction) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(ComposeHighlighter),
    ) {
        // The Box scope is passed in because align is only reachable inside BoxScope.
        DeviceInfoButtonView(this, onAction)
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .then(ComposeHighlighter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painter = VkIcons.ErrorCircleOutline28,
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .then(ComposeHighlighter),
                tint = VkTvTheme.colors.icon.primary,
            )
            VkText(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .then(ComposeHighlighter),
                text = stringResource(R.string.tv_info_message_internet_not_exist_title),
                style = VkTvTheme.typography.title,
                color = VkTvTheme.colors.text.title,
            )
            VkText(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .then(ComposeHighlighter),
                text = stringResource(R.string.tv_info_message_internet_not_exist_subtitle),
                style = VkTvTheme.typography.subtitle,
                color = VkTvTheme.colors.text.subtitle,
                textAlign = TextAlign.Center,
            )
            // Clicking sends Initial, not Reload.
            CheckInternetButtonView { onAction(TvNotExistInternetAction.Initial) }
        }
    }
}

@Composable
private fun TvFocusRequester.DeviceInfoButtonView(
    boxScope: BoxScope,
    onAction: (action: TvNotExistInternetAction) -> Unit,
) {
    // Nothing requests this focus on start; it is reached only by D-pad navigation.
    val focusRequester = remember { FocusRequester() }
    with(boxScope) {
        // The padded box is 57.dp tall and centred, so the 42.dp icon sits 7.5.dp below the
        // vertical centre, and 72.dp in from the right edge.
        TvIconButton(
            painter = VkIcons.HelpOutline28,
            onClick = { onAction(TvNotExistInternetAction.Dismiss) },
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(top = 15.dp, end = 72.dp)
                .size(42.dp)
                .withFocusRequester(focusRequester)
                .then(ComposeHighlighter),
            focusRequester = focusRequester,
        )
    }
}
