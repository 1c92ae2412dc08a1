/*
 * Asks whether to leave the app. A title and two buttons are stacked in a column centered in a
 * full-screen box. After the first composition, an effect moves focus onto the "no" button.
 */
package com.vk.tv.features.exit.content

import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The exit question: "no" (focused first) calls onExit and leaves the app running, "yes" calls
 * onClose.
 */
@Composable
internal fun ExitContent(
    onExit: () -> Unit,
    onClose: () -> Unit,
) {
    // remember keeps the same requester across recompositions, so the one attached to the button
    // is the one the effect later asks.
    val focusRequester = remember { FocusRequester() }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VkText(
                text = stringResource(R.string.tv_exit_title),
                style = VkTvTheme.typography.textMedium,
                color = VkTvTheme.colors.text.primary,
            )
            // Only this button holds the requester, which is why focus lands on "no" rather than
            // "yes".
            TvButton(
                onClick = onExit,
                text = stringResource(R.string.no),
                modifier = Modifier.padding(top = 24.dp),
                focusRequester = focusRequester,
            )
            TvButton(
                onClick = onClose,
                text = stringResource(R.string.yes),
                modifier = Modifier.padding(top = 12.dp),
            )
        }
    }
    // The Unit key makes this run once, after the first composition, when the button already holds
    // the requester. Recompositions do not repeat it.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
