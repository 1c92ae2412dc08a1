/*
 * Builds the TV login confirmation screen, which shows the account avatar and name with a column
 * of buttons under them and a help icon in the top-end corner. The composables hold no login state
 * and handle no events themselves: each click sends one fixed LoginEvent to the caller through
 * onAction. The screen moves focus to the confirm button once, on first composition, so the D-pad
 * starts there.
 */
package com.vk.tv.features.login.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.rememberUrlPainter
import com.vk.tv.R
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.login.presentation.LoginEvent
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.icons.VkIcons

/**
 * avatarUrl and name fill the header, and shortName is used only in the confirm button's title.
 */
@Composable
internal fun TvConfirmContent(
    avatarUrl: String,
    name: String,
    shortName: String,
    onAction: (LoginEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(ComposeHighlighter),
        contentAlignment = Alignment.Center
    ) {

        // DeviceInfoButtonView is a BoxScope extension so that it can align itself to TopEnd,
        // while the Column stays in the centre through contentAlignment.
        DeviceInfoButtonView(onAction)

        Column(
            modifier = Modifier
                .width(450.dp)
                .then(ComposeHighlighter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VkAvatar(
                content = ImageContent(painter = rememberUrlPainter(url = avatarUrl)),
                modifier = Modifier
                    .size(120.dp)
                    .then(ComposeHighlighter),
            )
            VkText(
                text = name,
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.headline,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 21.dp)
                    .then(ComposeHighlighter)
            )
            // The order of these calls sets the order of the buttons from top to bottom, which is
            // also the order D-pad focus moves through them.
            InputAsButtonView(shortName, onAction)
            CancelButtonView(onAction)
            AgreementButtonView(onAction)
        }
    }
}

@Composable
private fun BoxScope.DeviceInfoButtonView(onAction: (LoginEvent) -> Unit) {
    TvIconButton(
        VkIcons.HelpOutline28,
        onClick = {
            onAction.invoke(LoginEvent.DeviceInfo)
        },
        modifier = Modifier
            .align(alignment = Alignment.TopEnd)
            .padding(top = 15.dp, end = 30.dp)
            .size(42.dp)
            .then(ComposeHighlighter),
    )
}

@Composable
private fun InputAsButtonView(text: String, onAction: (LoginEvent) -> Unit) {
    // remember keeps one FocusRequester across recompositions, so the requester that the button is
    // bound to is the same one that receives requestFocus.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        onClick = {
            onAction.invoke(LoginEvent.LoginFetchClickAuthed)
        },
        modifier = Modifier
            .padding(top = 24.dp)
            .then(ComposeHighlighter),
        text = stringResource(id = R.string.tv_login_apply_btn_title, text),
        focusRequester = focusRequester,
    )
    // With the Unit key, the effect runs only when this view enters composition, so later
    // recompositions do not pull focus back to this button.
    LaunchedEffect(Unit) {
        // Effects run after the composition is applied, so by then the focusRequester is attached
        // to TvButton and can move focus to it.
        focusRequester.requestFocus()
    }
}

@Composable
private fun CancelButtonView(onAction: (LoginEvent) -> Unit) {
    TvButton(
        onClick = {
            onAction.invoke(LoginEvent.LoginFetchClick)
        },
        modifier = Modifier
            .padding(top = 12.dp)
            .then(ComposeHighlighter),
        text = stringResource(R.string.cancel),
    )
}

@Composable
private fun AgreementButtonView(onAction: (LoginEvent) -> Unit) {
    TvButton(
        onClick = {
            onAction.invoke(LoginEvent.LoginAgreementClick)
        },
        modifier = Modifier
            .padding(top = 12.dp)
            .then(ComposeHighlighter),
        text = stringResource(R.string.tv_agreement_text_5),
    )
}
