/*
 * Shows the update offer inside settings and gives the fragment a receiver for its lifecycle
 * events. The receiver ignores Paused and, on Resumed, moves the focus to the store button, so the
 * button is focused again whenever the screen comes back, for example after the store was opened.
 */
package com.vk.tv.features.appupdate.presentation.settingupdate.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.vk.tv.features.appupdate.presentation.openAppStorePage
import com.vk.tv.features.appupdate.presentation.settingupdate.SettingsUpdateEvent
import com.vk.tv.features.appupdate.presentation.settingupdate.SettingsUpdateEventReceiver
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import contenthost.ContentHost

/**
 * The settings page of the app update: the update offer and a button that opens the app's store
 * page. The button takes the focus each time the screen resumes; [onReceiver] gets the receiver
 * for the screen's events.
 */
@Composable
fun SettingsUpdateContent(
    host: ContentHost,
    onReceiver: (SettingsUpdateEventReceiver) -> Unit,
) {
    val updateFocus = remember { FocusRequester() }
    // Hands the receiver over once, after the first composition; the receiver exists only from
    // this point on.
    LaunchedEffect(Unit) {
        onReceiver(
            SettingsUpdateEventReceiver { event ->
                if (event == SettingsUpdateEvent.Resumed) updateFocus.requestFocus()
            },
        )
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VkText(text = stringResource(R.string.tv_app_update_title), style = VkTvTheme.typography.title)
        // When the host has no context, the click does nothing. This button carries the requester
        // that the Resumed event focuses.
        TvButton(
            onClick = { host.context?.let(::openAppStorePage) },
            text = stringResource(R.string.tv_app_update_button),
            focusRequester = updateFocus,
        )
    }
}
