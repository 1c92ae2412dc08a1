package com.vk.tv.features.adsfree.settings.presentation

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.holder.Injectable
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.tv.di.component.TvAdsFreeSubscriptionComponent
import com.vk.tv.features.adsfree.settings.model.TvAdFreeSubscriptionState
import com.vk.tv.presentation.common.compose.components.TvQrCode

internal sealed interface TvAdsFreeAction {
    /** The side menu collapsed: the focus goes into the page. */
    data object Collapsed : TvAdsFreeAction
}

/**
 * The ads-free page's state: the subscription as the interactor reports it (offered to this user:
 * not subscribed; otherwise not available). Nothing reports a paid subscription, so the page never
 * shows one.
 */
internal class TvAdsFreeViewState : Injectable {
    val subscription: TvAdFreeSubscriptionState =
        if (Di.resolve(storedContext(), TvAdsFreeSubscriptionComponent::class).adsFreeInteractor.isSubscriptionAvailable()) {
            TvAdFreeSubscriptionState.NotSubscribed(activationUrl = null, termsUrl = null, minPrice = null)
        } else {
            TvAdFreeSubscriptionState.NotAvailable()
        }

    val focusRequester = FocusRequester()

    fun dispatch(action: TvAdsFreeAction) {
        when (action) {
            TvAdsFreeAction.Collapsed -> focusRequester.requestFocus()
        }
    }
}

/**
 * The ads-free settings page: the link of the subscription state as a QR code, when it has one.
 * [onViewState] hands the page's state to the fragment, which passes menu events on.
 */
@Composable
internal fun AdsFreePage(onViewState: (TvAdsFreeViewState) -> Unit) {
    val viewState = remember { TvAdsFreeViewState() }
    LaunchedEffect(viewState) { onViewState(viewState) }
    Box(
        modifier = Modifier.fillMaxSize().focusRequester(viewState.focusRequester).focusable(),
        contentAlignment = Alignment.Center,
    ) {
        viewState.subscription.url?.let { TvQrCode(url = it) }
    }
}
