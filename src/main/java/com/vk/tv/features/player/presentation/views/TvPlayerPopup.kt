/*
 * Shows a centered modal dialog over a dimmed full-screen backdrop, with a title, an optional
 * subtitle, an optional multi-line text input and up to two buttons. Text typed into the input is
 * kept in remembered state inside the dialog and is passed out only when the ok button is clicked.
 * When the cancel button is shown, it takes focus once on first composition. The back key and the
 * cancel button both call the same cancel callback. A button whose title is empty is not shown.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.vk.core.compose.component.VkText
import com.vk.core.compose.input.VkTextArea
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * A TvButton with its own FocusRequester, passed both as a modifier and as a parameter, which asks
 * for focus once when the button first appears.
 */
@Composable
private fun CancelButtonView(
    text: String,
    onAction: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    TvButton(
        onClick = onAction,
        modifier = Modifier.focusRequester(focusRequester),
        text = text,
        focusRequester = focusRequester
    )

    // The request runs after TvButton has attached the requester in the same composition. Keyed on
    // Unit, it runs once per entry into composition rather than on every recomposition, so it does
    // not pull focus back after the user moves away.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun OkButtonView(
    text: String,
    onAction: () -> Unit
) {
    // The requester is attached the same way as the cancel button's, but nothing here calls
    // requestFocus on it, so the ok button never takes focus by itself.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        onClick = onAction,
        modifier = Modifier.focusRequester(focusRequester),
        text = text,
        focusRequester = focusRequester
    )
}

@Composable
fun TvPlayerPopup(
    title: String,
    subtitle: String,
    btnOkTitle: String,
    btnCancelTitle: String,
    isEditText: Boolean = false,
    onOkClick: ((String) -> Unit) = { },
    onCancelClick: (() -> Unit) = { }
) {
    // focusable = true lets the popup receive key input, the back key dismisses through
    // onCancelClick, and taps outside the card are ignored.
    Popup(
        alignment = Alignment.Center,
        onDismissRequest = onCancelClick,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // Fills the window with the primary background color at 56% alpha, which dims the content
        // behind the dialog, and centers the fixed 450dp card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VkTvTheme.colors.background.primary.copy(alpha = 0.56f)),
            contentAlignment = Alignment.Center
        ) {

            Column(
                modifier = Modifier
                    .width(450.dp)
                    .background(VkTvTheme.colors.card.background, RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VkText(
                    modifier = Modifier.padding(top = 36.dp),
                    text = title,
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.title
                )

                // An empty subtitle skips both the text and its 12dp top padding.
                if (subtitle.isNotEmpty()) {
                    VkText(
                        modifier = Modifier.padding(top = 12.dp),
                        text = subtitle,
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.subtitle,
                        textAlign = TextAlign.Center
                    )
                }

                // The state is created even when isEditText is false, so in that case the ok
                // callback receives an empty string. It survives recomposition but starts empty
                // each time the popup enters composition.
                val textState = remember { mutableStateOf(TextFieldValue()) }
                if (isEditText) {
                    VkTextArea(
                        modifier = Modifier
                            .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                            .height(94.dp)
                            .fillMaxWidth(),
                        value = textState.value,
                        onValueChange = {
                            if (it.text.length < 500) {
                                // An edit is accepted only if the new text has fewer than 500
                                // characters, so the text never exceeds 499. A paste that would
                                // take 480 characters to 520 is dropped whole rather than cut
                                // short.
                                textState.value = it
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Default
                        ),
                        placeholder = stringResource(TvStrings.popupInputHint)
                    )
                }

                Column(
                    modifier = Modifier.padding(top = 24.dp, bottom = 42.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // The lambda reads textState when it is clicked, so it passes the latest typed
                    // text rather than the text at composition time.
                    if (btnOkTitle.isNotEmpty()) {
                        OkButtonView(
                            text = btnOkTitle,
                            onAction = { onOkClick.invoke(textState.value.text) }
                        )
                    }

                    // If both button titles are empty, no button is shown, and only the back key
                    // can dismiss the dialog.
                    if (btnCancelTitle.isNotEmpty()) {
                        CancelButtonView(
                            text = btnCancelTitle,
                            onAction = onCancelClick
                        )
                    }
                }
            }
        }
    }
}
