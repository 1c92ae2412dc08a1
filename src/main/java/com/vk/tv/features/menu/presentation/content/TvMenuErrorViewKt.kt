/*
 * Renders a centered error screen for the TV menu: an icon, a title and a subtitle, then a
 * vertical stack of buttons. Each button only forwards a fixed TvMenuAction to the caller's
 * onAction callback, so the screen holds no state and the caller decides what each press does. The
 * debug button is composed only when BuildInfo reports a debug build.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.apps.BuildInfo
import com.vk.core.compose.component.VkText
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import tv.menu.FocusKeys
import com.vk.tv.TvStrings
import resources.CommonStrings

@Composable
internal fun TvMenuErrorView(onAction: (TvMenuAction) -> Unit) {
    // The Box fills the whole screen and centers the column, so the content stays in the middle on
    // any screen size.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The fixed 450dp width bounds the centered text, so a long title or subtitle wraps
        // instead of stretching across the screen.
        Column(
            modifier = Modifier.width(450.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // A null contentDescription means accessibility services skip the icon, and
            // Color.Unspecified means it is drawn in its own colors.
            Icon(
                painter = GeneratedIcons.errorCircleOutline28,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color.Unspecified
            )

            VkText(
                text = stringResource(TvStrings.errorTitle),
                modifier = Modifier.padding(top = 21.dp),
                textAlign = TextAlign.Center,
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.title
            )

            VkText(
                text = stringResource(TvStrings.errorSubtitle),
                modifier = Modifier.padding(top = 12.dp),
                textAlign = TextAlign.Center,
                color = VkTvTheme.colors.text.secondary,
                style = VkTvTheme.typography.subtitle
            )

            // The buttons' call order sets their top-to-bottom placement, and their top paddings
            // (24dp for the first, 12dp for later ones) set the gaps between them.
            RetryButtonView(onAction)
            CancelButtonView(onAction)
            if (BuildInfo.isDebugBuild()) {
                DebugButtonView(onAction)
            }
        }
    }
}

@Composable
private fun RetryButtonView(onAction: (TvMenuAction) -> Unit) {
    // Pressing sends TvMenuAction.Settings2, and the modifier attaches the requester from
    // FocusKeys.retryFocus() so focus can be moved to this button.
    TvButton(
        onClick = { onAction(TvMenuAction.Settings2) },
        modifier = Modifier
            .padding(top = 24.dp)
            .focusRequester(FocusKeys.retryFocus()),
        text = stringResource(com.vk.api.sdk.R.string.c),
    )
}

@Composable
private fun CancelButtonView(onAction: (TvMenuAction) -> Unit) {
    // Pressing sends TvMenuAction.Dismiss, and the label is read through the LocalContext
    // getString call.
    TvButton(
        onClick = { onAction(TvMenuAction.Dismiss) },
        modifier = Modifier.padding(top = 12.dp),
        text = LocalContext.current.getString(CommonStrings.cancel)
    )
}

@Composable
private fun DebugButtonView(onAction: (TvMenuAction) -> Unit) {
    // Pressing sends TvMenuAction.Resume, and this button appears only because TvMenuErrorView
    // calls it solely in debug builds.
    TvButton(
        onClick = { onAction(TvMenuAction.Resume) },
        modifier = Modifier.padding(top = 12.dp),
        text = LocalContext.current.getString(TvStrings.debug)
    )
}
