/*
 * Draws the TV login error screen: a help button pinned to the top-right corner, and a centered
 * column with an error icon, a title, a subtitle and two buttons. Every button reports through the
 * single onAction callback. Help sends DeviceInfo, retry sends LoginQrRefresh and cancel sends
 * LoginFetchClick, so the caller decides what each one does. When the screen first appears, the
 * retry button asks for focus, so it is the starting point for remote navigation.
 */
package com.vk.tv.features.login.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.vk.tv.features.login.presentation.LoginEvent
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.icons.VkIcons

@Composable
internal fun TvErrorContent(
    onAction: (LoginEvent) -> Unit,
) {
    // The Box fills the width and centers its children, and it gives the help button a BoxScope so
    // it can align itself independently of the column.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // It is declared before the column, so the column draws on top of it wherever the two
        // overlap.
        DeviceInfoButtonView(
            onAction = onAction
        )
        Column(
            modifier = Modifier
                .height(450.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = VkIcons.ErrorCircleOutline28,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color.Unspecified
            )
            VkText(
                modifier = Modifier.padding(top = 21.dp),
                text = stringResource(R.string.tv_login_error_title),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.title,
                color = VkTvTheme.colors.text.primary,
            )
            VkText(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(R.string.tv_login_error_sub_title),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.subtitle,
                color = VkTvTheme.colors.text.secondary,
            )
            RetryButtonView(onAction = onAction)
            CancelButtonView(onAction = onAction)
        }
    }
}

/**
 * This is a BoxScope extension because align() is only available inside a Box.
 */
@Composable
private fun BoxScope.DeviceInfoButtonView(
    onAction: (LoginEvent) -> Unit
) {
    TvIconButton(
        modifier = Modifier
            .align(alignment = Alignment.TopEnd)
            .padding(top = 15.dp, end = 30.dp)
            .size(42.dp),
        painter = VkIcons.HelpOutline28,
        onClick = { onAction(LoginEvent.DeviceInfo) }
    )
}

@Composable
private fun RetryButtonView(
    onAction: (LoginEvent) -> Unit
) {
    // remember keeps one FocusRequester across recompositions; a new one on each pass would no
    // longer be attached to the button.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        modifier = Modifier.padding(top = 24.dp),
        text = stringResource(R.string.vk_retry),
        onClick = { onAction(LoginEvent.LoginQrRefresh) },
        focusRequester = focusRequester
    )
    // Focus the retry button once it is shown
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

@Composable
private fun CancelButtonView(
    onAction: (LoginEvent) -> Unit
) {
    // With no focus requester, this button never takes focus by itself when the screen appears.
    TvButton(
        modifier = Modifier.padding(top = 12.dp),
        text = LocalContext.current.getString(R.string.cancel),
        onClick = { onAction(LoginEvent.LoginFetchClick) }
    )
}
