/*
 * Draws a centered error panel for search results: an error icon, a headline, a secondary line of
 * text, and then Retry and Cancel buttons stacked below them. Neither button acts on its own; each
 * passes a fixed TvMenuAction to the caller's onAction. Retry takes focus once, when it first
 * enters composition, so focus starts on Retry rather than Cancel.
 */
package com.vk.tv.features.search.results.presentation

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
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors
import icons.GeneratedIcons

/**
 * Sends TvMenuAction.Refresh on click. Its 12 dp top padding is half of Retry's 24 dp, so Cancel
 * sits closer to Retry than Retry sits to the text above it.
 */
@Composable
fun CancelButtonView(onAction: (TvMenuAction) -> Unit) {
    // Cancel and Retry only report a TvMenuAction through onAction. Whoever handles the event decides
    // what happens next.
    TvButton(
        onClick = { onAction(TvMenuAction.Refresh) },
        modifier = Modifier
            .padding(top = 12.dp),
        text = LocalContext.current.getString(R.string.cancel)
    )
}

@Composable
fun RetryButtonView(onAction: (TvMenuAction) -> Unit) {
    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // button is the same one the effect below asks for focus.
    val retryFocusRequester = remember { FocusRequester() }
    // Retry reports TvMenuAction.Settings2 through onAction.
    TvButton(
        onClick = {
            onAction(TvMenuAction.Settings2)
        },
        modifier = Modifier
            .padding(top = 24.dp),
        text = stringResource(id = R.string.vk_retry),
        focusRequester = retryFocusRequester
    )
    // Keyed on Unit, this runs once when RetryButtonView enters composition, not on each
    // recomposition. It runs after the composition is applied, so the requester is already
    // attached to the button when requestFocus is called.
    LaunchedEffect(Unit) {
        retryFocusRequester.requestFocus()
    }
}

@Composable
fun TvSearchResultErrorView(onAction: (TvMenuAction) -> Unit) {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The fixed 450 dp width caps line length, so long texts wrap and stay centered through
        // TextAlign.Center. The outer Box centers this column within the full width.
        Column(
            modifier = Modifier.width(450.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription leaves the icon out of accessibility. Color.Unspecified
            // keeps the painter's own colors instead of tinting the icon with the content color.
            Icon(
                painter = GeneratedIcons.errorCircleOutline28,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color.Unspecified
            )
            VkText(
                text = stringResource(R.string.tv_interests_onboarding_close_dialog_fail_title),
                modifier = Modifier.padding(top = 21.dp),
                color = VkTvThemeAccessors.colors.text.primary,
                textAlign = TextAlign.Center,
                style = VkTvThemeAccessors.typography.headline,
            )
            VkText(
                text = stringResource(id = R.string.tv_login_error_sub_title),
                modifier = Modifier.padding(top = 12.dp),
                color = VkTvThemeAccessors.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = VkTvThemeAccessors.typography.body,
            )
            // Call order sets the on-screen order, so Retry appears above Cancel.
            RetryButtonView(onAction)
            CancelButtonView(onAction)
        }
    }
}
