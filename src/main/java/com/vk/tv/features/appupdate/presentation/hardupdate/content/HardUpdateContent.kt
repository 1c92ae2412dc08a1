/*
 * Lays out the hard-update prompt and routes its three ways out: the store button opens the app's
 * store page, the exit button reports Exit, and Back reports Finish. The store button gets the
 * focus when the screen first appears.
 */
package com.vk.tv.features.appupdate.presentation.hardupdate.content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import com.vk.tv.features.appupdate.presentation.hardupdate.TvHardUpdateNavigationEvent
import com.vk.tv.features.appupdate.presentation.openAppStorePage
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import contenthost.ContentHost

/**
 * The hard-update screen: the update request, a button that opens the app's store page and one
 * that leaves the app. Back leaves the screen.
 */
@Composable
fun HardUpdateContent(
    onNavigationEvent: (TvHardUpdateNavigationEvent) -> Unit,
    host: ContentHost,
) {
    val updateFocus = remember { FocusRequester() }
    // Back only leaves this screen; leaving the app goes through the Exit button.
    BackHandler { onNavigationEvent(TvHardUpdateNavigationEvent.Finish) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and button labels come from string resources, so they follow the device's
        // language.
        VkText(text = stringResource(R.string.tv_app_update_title), style = VkTvTheme.typography.title)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // When the host has no context, the click does nothing.
            TvButton(
                onClick = { host.context?.let(::openAppStorePage) },
                text = stringResource(R.string.tv_app_update_button),
                focusRequester = updateFocus,
            )
            TvButton(
                onClick = { onNavigationEvent(TvHardUpdateNavigationEvent.Exit) },
                text = stringResource(R.string.tv_app_update_exit),
            )
        }
    }
    // Runs once each time the screen enters composition, after the button that carries updateFocus
    // has been composed, so the store button starts out focused.
    LaunchedEffect(Unit) { updateFocus.requestFocus() }
}
