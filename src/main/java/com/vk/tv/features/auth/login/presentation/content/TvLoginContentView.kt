/*
 * Renders the TV login flow as a Compose-hosted view that shows one of four screens: loading,
 * QR-code login, a confirmation page, or an autoplay settings error screen. The four state streams
 * of LoginState are merged into a single navigation state, with EmptyProps passed first, and the
 * when block picks the screen by the type of the value that state currently holds. Each branch
 * observes its own props streams with fallback defaults and routes every UI event into the single
 * onAction callback.
 */
package com.vk.tv.features.auth.login.presentation.content

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.compose.observeAsNullableState
import com.vk.mvi.compose.observeAsState
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.auth.login.presentation.AutoPlaySettings
import com.vk.tv.features.auth.login.presentation.ConfirmationProps
import com.vk.tv.features.auth.login.presentation.EmptyProps
import com.vk.tv.features.auth.login.presentation.LoadingProps
import com.vk.tv.features.auth.login.presentation.LoginProps
import com.vk.tv.features.auth.login.presentation.LoginState
import com.vk.tv.features.auth.login.presentation.TvLoginAction
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.screens.TvErrorContent

/**
 * ## [TvLoginContentView]
 * Logic:
 * - Renders the login view state
 * - Maps UI events to Actions in one place
 */
class TvLoginContentView(
    context: Context,
    lifeCycleOwner: LifecycleOwner,
) : TvMviComposeView<LoginState, TvLoginAction>(lifeCycleOwner, context) {

    init {
        // The view is sized to fill its parent in both dimensions, set once at construction, so
        // the Compose content takes the whole area it is attached to.
        view.layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: LoginState,
        onAction: (TvLoginAction) -> Unit,
    ) {
        // A value matching none of the four branches below, such as the EmptyProps passed here,
        // renders nothing because the when is used as a statement.
        val navState = collectState(
            EmptyProps,
            viewState.loadingState,
            viewState.loginState,
            viewState.confirmationState,
            viewState.settingsState,
        )
        when (val state = navState.value) {
            is LoadingProps -> {
                val isBusy = state.isBusy.observeAsState(false)
                val screenType = state.screenType.observeAsState()
                // The loading screen reuses the login layout with no logo and an empty QR URL, so
                // no code is shown while busy.
                tvLoginContent(
                    logo = null,
                    qrUrl = TvUrl.empty(),
                    onAction = onAction,
                    isBusy = isBusy.value,
                    screenType = screenType.value
                )
            }

            is LoginProps -> {
                val logo = state.logo.observeAsNullableState(null)
                val qrUrl = state.qrUrl.observeAsState(TvUrl.empty())
                // The busy flag here is read from the isVisible stream rather than a separate busy
                // stream.
                val isBusy = state.isVisible.observeAsState(false)
                val screenType = state.screenType.observeAsState()
                tvLoginContent(
                    logo = logo.value,
                    qrUrl = qrUrl.value,
                    onAction = onAction,
                    isBusy = isBusy.value,
                    screenType = screenType.value
                )
            }

            is ConfirmationProps -> {
                val pageUrl = state.pageUrl.observeAsState(TvUrl.empty())
                // Title and status start as empty strings until their streams emit.
                val title = state.title.observeAsState("")
                val statusText = state.statusText.observeAsState("")
                TvConfirmContent(
                    pageUrl = pageUrl.value,
                    title = title.value,
                    statusText = statusText.value,
                    onAction = onAction,
                )
            }

            is AutoPlaySettings -> {
                // The checkbox boolean is mapped to one of two actions: true sends Checked and
                // false sends Unchecked.
                TvErrorContent(
                    { isChecked: Boolean ->
                        if (isChecked) {
                            onAction(TvLoginAction.Checked)
                        } else {
                            onAction(TvLoginAction.Unchecked)
                        }
                    },
                    TvStrings.loginError,
                )
            }
        }
    }
}
