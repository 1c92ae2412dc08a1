/*
 * Shows a centred authorization-failure screen on TV with an error icon, a fixed title, the
 * caller's error text and two stacked buttons. The composable keeps no state of its own: the
 * caller owns the FocusRequester and both callbacks. When the screen is first shown, focus goes to
 * the button block so the remote can act on it at once. Retry calls sendAction and then navigates
 * to the QR screen, while exit only navigates with AbortAuth.
 */
package com.vk.tv.features.auth.fail.presentetion.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.auth.enterphonenumber.presentation.EnterPhoneNumberRoute
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * Контент экрана ошибки авторизации.
 *
 * Отображает иконку ошибки, заголовок, текст ошибки,
 * а также кнопки повтора и выхода.
 * При появлении экрана автоматически запрашивает фокус.
 *
 * @param errorText Текст ошибки для отображения
 * @param focusRequester Requester фокуса для блока кнопок
 * @param navigationEvent Колбэк для навигации между экранами
 * @param sendAction Действие, вызываемое при нажатии на кнопку повтора
 */
@Composable
fun TvAuthFailedContent(
    errorText: String,
    focusRequester: FocusRequester,
    navigationEvent: (EnterPhoneNumberRoute) -> Unit,
    sendAction: () -> Unit,
) {
    // The Unit key makes this run once, when the content enters composition. It does not run again
    // on recomposition, for example when errorText changes. The effect runs after composition has
    // been applied, so the focusRequester modifier on the button column is already attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.width(450.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative, so it has no content description. With padding, its box is
            // 6+36+6 = 48 dp wide and 6+36+9 = 51 dp tall.
            Icon(
                painter = GeneratedIcons.errorCircleOutline28,
                modifier = Modifier
                    .padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 9.dp)
                    .size(36.dp),
                contentDescription = null,
                tint = VkTvTheme.colors.icon.primary,
            )

            VkText(
                text = stringResource(R.string.auth_failed_title),
                modifier = Modifier.padding(12.dp),
                fontSize = 21.sp,
                lineHeight = 27.sp,
                style = VkTvTheme.typography.title,
                color = VkTvTheme.colors.text.primary,
            )

            // The text is centred within the 450 dp column minus 2×12 dp of padding, so it wraps
            // at 426 dp.
            VkText(
                text = errorText,
                modifier = Modifier.padding(horizontal = 12.dp),
                fontSize = 15.sp,
                lineHeight = 18.sp,
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.body,
                color = VkTvTheme.colors.text.secondary,
            )

            // The requester is attached to the column rather than to one button, so a focus
            // request lands inside the button group.
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .focusRequester(focusRequester),
            ) {
                // sendAction runs before navigation, so any work it starts is already issued when
                // the QR screen opens.
                TvButton(
                    modifier = Modifier.padding(bottom = 12.dp),
                    text = stringResource(R.string.retry),
                    onClick = {
                        sendAction()
                        navigationEvent(EnterPhoneNumberRoute.OpenQrScreen)
                    },
                )

                // Exit navigates without calling sendAction.
                TvButton(
                    text = stringResource(R.string.exit),
                    onClick = {
                        navigationEvent(EnterPhoneNumberRoute.AbortAuth)
                    },
                )
            }
        }
    }
}
