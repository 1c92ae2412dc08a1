/*
 * Shows a full-screen error dialog for TV with an icon, a title, a description and a retry button,
 * plus a cancel button when showCancel is true. Every outcome goes through onAction: true means
 * retry, and false means cancel or a dismiss request. A null description falls back to a default
 * string resource. The retry button asks for focus once, when it first appears, so remote
 * navigation starts on it.
 */
package com.vk.tv.presentation.common.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.vk.tv.R
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import strings.CommonStrings

@Composable
fun TvErrorContent(
    onAction: (isForwardAction: Boolean) -> Unit,
    title: Int,
    description: Int? = null,
    showCancel: Boolean = true,
) {
    // A dismiss request such as the back key reports false, like cancel, even when showCancel
    // hides the cancel button.
    val onDismiss = { onAction(false) }
    // Clicks outside do not close the dialog, so only a dismiss request or a button closes it.
    // Turning off the platform default width lets the Box below cover the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VkTvTheme.colors.background.primary),
            contentAlignment = Alignment.Center
        ) {
            // The fixed 450.dp width makes long titles and descriptions wrap inside the centred
            // column instead of spreading across the screen.
            Column(
                modifier = Modifier.width(450.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    modifier = Modifier.size(36.dp),
                    painter = GeneratedIcons.errorCircleOutline28,
                    tint = Color.Unspecified,
                    contentDescription = null
                )
                VkText(
                    text = stringResource(title),
                    modifier = Modifier.padding(top = 21.dp),
                    color = VkTvTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.title
                )
                // Because of the fallback, this second line of text is shown even when no
                // description is passed.
                VkText(
                    text = stringResource(description ?: TvStrings.defaultErrorDescription),
                    modifier = Modifier.padding(top = 12.dp),
                    color = VkTvTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.body
                )
                RetryButtonView {
                    onAction(true)
                }
                if (showCancel) {
                    CancelButtonView {
                        onAction(false)
                    }
                }
            }
        }
    }
}

@Composable
private fun RetryButtonView(onClick: () -> Unit) {
    // remember keeps the same FocusRequester across recompositions, so the effect below targets
    // the requester that was passed to TvButton.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        focusRequester = focusRequester,
        onClick = onClick,
        modifier = Modifier.padding(top = 24.dp),
        text = stringResource(id = R.string.vk_retry)
    )
    // Keyed on Unit, this runs once per entry into composition and not on recomposition. It starts
    // after the TvButton call above has been composed.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun CancelButtonView(onClick: () -> Unit) {
    TvButton(
        onClick = onClick,
        modifier = Modifier.padding(top = 12.dp),
        text = LocalContext.current.getString(CommonStrings.cancel)
    )
}
