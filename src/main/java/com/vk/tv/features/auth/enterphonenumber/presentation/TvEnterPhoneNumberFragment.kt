package com.vk.tv.features.auth.enterphonenumber.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import authflow.AuthBridge
import authflow.AuthBridgeHelper
import authflow.CloseableAuthScreen
import callbacks.AudioSearchCallbacks
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.auth.enterphonenumber.presentation.content.TvEnterPhoneNumberScreen
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFragment
import com.vk.tv.features.auth.entersmscode.model.TvEnterSmsCodeNavigationModel
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.auth.login.presentation.TvLoginFragment
import com.vk.tv.features.auth.login.presentation.TvLoginScreenType
import container.ComposeContainer
import di.DiScope
import com.vk.navigation.NavigationArgs as FragmentBuilder
import screenscope.screenScopeOf

internal class TvEnterPhoneNumberFragment : FragmentImpl(), CloseableAuthScreen, AudioSearchCallbacks {

    /**
     * The bridge is resolved on first use, so only the subscription branch looks up the DI
     * component.
     */
    private val presenterLazy = lazy {
        DiScope.of(this)
            .getComponent(TvBridgeComponent::class)
            .authBridge
    }
    private val presenter: AuthBridge
        get() = presenterLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        setContent {
            ComposeContainer.Wrap {
                TvEnterPhoneNumberScreen(
                    screenScopeOf(screenHost()),
                    onNavigationAction = ::handleNavigationAction,
                )
            }
        }
    }

    /**
     * Other auth screens call this to close this one, as the subscription branch below does.
     */
    override fun onCloseRequested() {
        finish()
    }

    private fun handleNavigationAction(navigationAction: TvEnterPhoneNumberNavigationEvent) {
        when (navigationAction) {
            is TvEnterPhoneNumberNavigationEvent.Close -> onCloseRequested()
            is TvEnterPhoneNumberNavigationEvent.SmsCodeRequired -> {
                // Every field of the event is copied, so the code screen gets the same sid, code
                // length and retry delay.
                TvEnterSmsCodeFragment.ArgsBuilder(
                    TvEnterSmsCodeNavigationModel(
                        maskedPhone = navigationAction.maskedPhone,
                        codeLength = navigationAction.codeLength,
                        secondsToNextAttempt = navigationAction.secondsToNextAttempt,
                        deliveryType = navigationAction.deliveryType,
                        sid = navigationAction.sid,
                    ),
                ).open(requireContext())
            }
            TvEnterPhoneNumberNavigationEvent.SubscriptionRequest -> {
                // The bridge is told the flow ended before any screen closes, while this fragment
                // is still attached.
                AuthBridgeHelper.notifyFlowFinished(presenter)
                // Closes every auth screen in the parent manager, this one included, since it is
                // also a CloseableAuthScreen.
                parentFragmentManager.fragments.forEach {
                    if (it is CloseableAuthScreen) {
                        it.onCloseRequested()
                    }
                }
            }
            is TvEnterPhoneNumberNavigationEvent.LoginApproval ->
                TvLoginFragment.ArgumentsBuilder()
                    .withFlowSource(TvLoginFlowSource.PROFILE)
                    .withScreenType(TvLoginScreenType.Approval)
                    .open(requireContext())
            is TvEnterPhoneNumberNavigationEvent.LoginNew ->
                TvLoginFragment.ArgumentsBuilder()
                    .withFlowSource(TvLoginFlowSource.PROFILE)
                    .withScreenType(TvLoginScreenType.LoginNew)
                    .open(requireContext())
        }
    }

    class Builder : FragmentBuilder(TvEnterPhoneNumberFragment::class.java)
}
