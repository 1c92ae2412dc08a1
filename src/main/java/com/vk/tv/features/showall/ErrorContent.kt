/*
 * Shows a centered error title, subtitle and retry button, and moves focus to the button as soon
 * as it appears, so the remote's select key retries at once.
 */
package com.vk.tv.features.showall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The show-all error: title, subtitle and a retry button that takes the focus when shown.
 */
@Composable
internal fun ErrorContent(onRetry: () -> Unit) {
    // Remembered, so the button keeps the same requester across recompositions.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VkText(
            text = stringResource(TvStrings.errorTitle),
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.title,
            textAlign = TextAlign.Center,
        )
        VkText(
            text = stringResource(TvStrings.errorSubtitle),
            modifier = Modifier.padding(top = 12.dp),
            color = VkTvTheme.colors.text.secondary,
            style = VkTvTheme.typography.body,
            textAlign = TextAlign.Center,
        )
        // The requester is attached here, so the effect below has a target.
        TvButton(
            onClick = onRetry,
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.vk_retry),
            focusRequester = focusRequester,
        )
    }
    // LaunchedEffect(Unit) runs once, after this composition is applied, when the button already
    // holds the requester; asking for focus before attachment would throw.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
