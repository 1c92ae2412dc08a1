/*
 * Shows the TV login screen in Compose, choosing one of four layouts from the login view state.
 * ThemedContent passes the QR, confirmation and dismissed sub-states to renderWith, starting from
 * EmptyViewState. The result picks TvLoginContent, TvConfirmContent or TvErrorContent, and
 * onAction goes to each one unchanged.
 */
package com.vk.tv.features.login.presentation.content

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.login.presentation.Confirmation as ConfirmationViewState
import com.vk.tv.features.login.presentation.DismissedViewState
import com.vk.tv.features.login.presentation.EmptyViewState
import com.vk.tv.features.login.presentation.LoginEvent
import com.vk.tv.features.login.presentation.LoginViewState
import com.vk.tv.features.login.presentation.Login
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

internal class TvLoginContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner
): TvMviComposeView<LoginViewState, LoginEvent>(lifecycleOwner, context) {

    init {
        // The compose view fills its parent in both directions, so the login screen takes the
        // whole host area.
        this.createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: LoginViewState,
        onAction: (LoginEvent) -> Unit
    ) {
        val content = renderWith(
            initial = EmptyViewState,
            viewState.qrState, viewState.confirmationState, viewState.dismissedState
        ).value

        // Each field is read through asState with a default (null bitmap, TvUrl.EMPTY, empty
        // string), so a branch can draw before its values arrive. Any other state type draws
        // nothing.
        when(content) {
            is EmptyViewState -> TvLoginContent(
                bitmap = null,
                shortUrl = TvUrl.EMPTY,
                onAction = onAction
            )
            is Login -> TvLoginContent(
                bitmap = content.bitmapQr.asState(null).value,
                shortUrl = content.shortUrl.asState(TvUrl.EMPTY).value,
                onAction = onAction
            )
            is ConfirmationViewState -> TvConfirmContent(
                avatarUrl = content.avatarUrl.asState(TvUrl.EMPTY).value.url,
                name = content.name.asState(String()).value,
                shortName = content.shortName.asState(String()).value,
                onAction = onAction
            )
            is DismissedViewState -> TvErrorContent(onAction = onAction)
            else -> Unit
        }
    }

}
