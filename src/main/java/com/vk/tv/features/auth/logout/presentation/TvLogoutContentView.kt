/*
 * Renders the logout confirmation screen in Compose and forwards button presses as actions through
 * onAction. ThemedContent takes the binding from the screen model's state. While that binding is
 * the empty one, nothing is drawn. Once it is the main binding, a centered column shows the
 * avatar, the title, a logout button and a cancel button. The cancel button claims focus when it
 * first enters composition, so on TV the safe choice is selected by default.
 */
package com.vk.tv.features.auth.logout.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.rememberUrlPainter
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import resources.CommonStrings

// Composable view for logout content.
internal class TvLogoutContentView(
    context: Context,
    compositeLifecycleOwner: LifecycleOwner,
) : TvMviComposeView<LogoutScreenModel, LogoutAction>(compositeLifecycleOwner, context) {

    init {
        // The compose view is stretched to fill its parent on both axes, so the full-size Box
        // below can center its content on the whole screen.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    @Composable
    private fun CancelButtonView(onAction: (LogoutAction) -> Unit) {
        // remember keeps one FocusRequester across recompositions. The one handed to TvButton is
        // therefore the same one later asked for focus.
        val focusRequester = androidx.compose.runtime.remember { FocusRequester() }
        TvButton(
            onClick = { onAction(LogoutAction.Dismiss) },
            modifier = androidx.compose.ui.Modifier.padding(top = 12.dp),
            text = stringResource(CommonStrings.cancel),
            focusRequester = focusRequester,
        )
        // The cancel button takes focus as soon as the screen is shown.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    @Composable
    private fun ContentView(
        logoutTitle: String,
        avatarImage: String,
        onAction: (LogoutAction) -> Unit
    ) {
        // The Box fills the screen only so the Column inside can be aligned to its center.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The avatar is loaded from the URL at a fixed 120 dp. An empty URL is passed when
                // the model has none.
                VkAvatar(
                    content = ImageContent(rememberUrlPainter(avatarImage)),
                    size = 120.dp
                )
                VkText(
                    text = logoutTitle,
                    modifier = Modifier.padding(24.dp),
                    color = VkTheme.colors.text.primary,
                    fontSize = 21.sp,
                    style = VkTheme.typography.body
                )
                // The logout button is placed above the cancel button. Only the cancel button gets
                // a FocusRequester, so initial focus lands on cancel, not logout.
                LogoutButtonView(onAction)
                CancelButtonView(onAction)
            }
        }
    }

    @Composable
    private fun LogoutButtonView(onAction: (LogoutAction) -> Unit) {
        // The logout button has no focusRequester of its own and sends Submit when clicked.
        TvButton(
            onClick = { onAction(LogoutAction.Submit) },
            modifier = androidx.compose.ui.Modifier.padding(top = 24.dp),
            text = stringResource(TvStrings.logout),
        )
    }

    @Composable
    override fun ThemedContent(viewState: LogoutScreenModel, onAction: (LogoutAction) -> Unit) {
        // renderWith starts from EmptyLogoutBinding until the state supplies a main binding. In
        // the empty case the branch draws nothing, leaving a blank screen.
        when (val binding = renderWith(LogoutScreenModel.LogoutBinding.EmptyLogoutBinding, viewState.state).value) {
            is LogoutScreenModel.LogoutBinding.EmptyLogoutBinding -> {}
            is LogoutScreenModel.LogoutBinding.MainBinding -> {
                // Until a title is set, an empty string is shown.
                val logoutTitle by binding.logoutTitleView.asState("")
                // The avatar stays nullable here. A missing URL becomes "" at the call below, for
                // example null → "".
                val avatarImage by binding.avatarImageView.asNullableState()
                ContentView(
                    logoutTitle = logoutTitle,
                    avatarImage = avatarImage ?: "",
                    onAction = onAction
                )
            }
        }
    }
}
