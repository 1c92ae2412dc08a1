/*
 * Draws a centered error panel with an icon, a title and a subtitle from string resources, and two
 * buttons stacked beneath them. Neither button acts on its own. Each one passes a fixed
 * TvMenuAction to the caller's onAction callback: the retry button sends Settings2 and the cancel
 * button sends Refresh. The retry button takes focus when it first enters composition, so remote
 * navigation starts there. Apart from that remembered focus requester, the panel keeps no state.
 */
package com.vk.tv.features.showall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.api.sdk.f_2
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import resources.CommonStrings

@Composable
private fun CancelButtonView(onAction: (TvMenuAction) -> Unit) {
    val cancelTitle = LocalContext.current.getString(CommonStrings.cancel)

    TvButton(
        modifier = Modifier
            .padding(top = 12.dp),
        text = cancelTitle,
        onClick = { onAction(TvMenuAction.Refresh) },
    )
}

@Composable
private fun RetryButtonView(onAction: (TvMenuAction) -> Unit) {
    // remember keeps the same FocusRequester across recompositions, so the effect below always
    // targets the requester attached to this button.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        modifier = Modifier.padding(top = 24.dp),
        text = stringResource(f_2.c),
        onClick = { onAction(TvMenuAction.Settings2) },
        focusRequester = focusRequester
    )

    // Move focus to the retry button once it is shown
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it runs only when the button enters composition and
        // does not run again on recomposition.
        focusRequester.requestFocus()
    }
}

@Composable
internal fun TvSearchResultErrorView(onAction: (TvMenuAction) -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The Box centers this fixed 450 dp column, so the centered texts wrap within that width
        // rather than across the screen.
        Column(
            modifier = Modifier
                .width(450.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services,
            // and Color.Unspecified draws the painter in its own colors.
            Icon(
                painter = GeneratedIcons.errorCircleOutline28,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color.Unspecified,
            )

            VkText(
                text = stringResource(TvStrings.errorTitle),
                modifier = Modifier
                    .padding(top = 21.dp),
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.title,
                textAlign = TextAlign.Center,
            )

            VkText(
                text = stringResource(TvStrings.errorSubtitle),
                modifier = Modifier
                    .padding(top = 12.dp),
                color = VkTvTheme.colors.text.secondary,
                style = VkTvTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            // Call order sets the layout, with retry above cancel. Both buttons forward to the
            // same onAction.
            RetryButtonView(onAction = onAction)
            CancelButtonView(onAction = onAction)
        }
    }
}
