/*
 * Phone-number entry screen that wraps its Compose content in the TV theme and turns the routes
 * the content emits into navigation. Proceed copies the route's phone number, code length, delay,
 * validation type and sid into the SMS-code screen's navigation model. Both the 2FA and QR routes
 * open the login screen. Abort tells the auth bridge that login is now false, then asks every
 * CloseRequestable fragment in the parent manager to close. Because this fragment is itself
 * CloseRequestable, that sweep also closes it.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.tv.base.auth.TvAuthBridge
import authbridge.CloseRequestable
import callbacks.AudioSearchCallbacks
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.auth.enterphonenumber.presentation.content.TvEnterPhoneNumberContent
import com.vk.tv.features.auth.enterphonenumber.presentation.EnterPhoneNumberRoute
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFragment
import com.vk.tv.features.auth.entersmscode.model.TvEnterSmsCodeNavigationModel
import com.vk.tv.features.login.presentation.TvLoginFragment
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import di.DiScope
import com.vk.navigation.NavigationArgs

internal class TvEnterPhoneNumberFragment : FragmentImpl(), CloseRequestable, AudioSearchCallbacks {

    /**
     * Resolved from the DI scope on first use; only the AbortAuth branch reads it.
     */
    private val authBridgeLazy = lazy {
        DiScope.of(this)
            .getComponent(TvBridgeComponent::class)
            .authBridge
    }
    private val authBridge: TvAuthBridge
        get() = authBridgeLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        setContent {
            VkTvTheme.Content {
                TvEnterPhoneNumberContent(
                    viewLifecycleOwner,
                    navigationAction = ::handleNavigationAction,
                )
            }
        }
    }

    override fun onCloseRequested() {
        finish()
    }

    private fun handleNavigationAction(navigationAction: EnterPhoneNumberRoute) {
        when (navigationAction) {
            is EnterPhoneNumberRoute.Back -> onCloseRequested()
            is EnterPhoneNumberRoute.Proceed -> {
                // Each route field goes one-to-one into the navigation model; nothing is validated
                // here.
                TvEnterSmsCodeFragment.ArgsBuilder(
                    TvEnterSmsCodeNavigationModel(
                        phoneNumber = navigationAction.phoneNumber,
                        codeLength = navigationAction.codeLength,
                        delaySeconds = navigationAction.delaySeconds,
                        validationType = navigationAction.validationType,
                        sid = navigationAction.sid,
                    ),
                ).open(requireContext())
            }
            EnterPhoneNumberRoute.AbortAuth -> {
                // The login change is reported before any screen is closed.
                authBridge.notifyLoginChangedAsync(false)
                // Closes every auth screen in the parent manager, this one included, since it is
                // also a CloseRequestable.
                parentFragmentManager.fragments.forEach {
                    // Fragments that are not CloseRequestable stay open.
                    if (it is CloseRequestable) {
                        it.onCloseRequested()
                    }
                }
            }
            is EnterPhoneNumberRoute.Open2FAScreen ->
                TvLoginFragment.Factory()
                    .open(requireContext())
            is EnterPhoneNumberRoute.OpenQrScreen ->
                TvLoginFragment.Factory()
                    .open(requireContext())
        }
    }

    /**
     * Carries no arguments; the screen needs nothing from its caller.
     */
    class Builder : NavigationArgs(TvEnterPhoneNumberFragment::class.java)
}
