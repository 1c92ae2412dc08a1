/*
 * Hosts the TV sign-in screen: it builds the content view, forwards the view's actions to
 * TvLoginFeature and renders each view state through it. Navigation signals from the feature
 * finish the screen or open the agreement and device-info dialogs. Pause and resume are reported
 * as visibility events, so the feature can stop and restart QR polling.
 */
package com.vk.tv.features.login.presentation

import android.os.Bundle
import android.view.View
import com.vk.di.DiRegistry
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.RootComponent
import com.vk.tv.features.login.presentation.content.TvLoginContentView
import com.vk.tv.ui.agreement.TVAgreementFragment
import com.vk.tv.ui.deviceinfo.TVDeviceInfoFragment
import holder.MviState
import app.di.scope.DiFactory
import app.data.provider.ActivityLifecycleListener
import kotlin.properties.Delegates

class TvLoginFragment : MviImplFragment<TvLoginFeature, LoginViewState, LoginEvent>(),
    ActivityLifecycleListener {

    /**
     * Assigned in onCreateContent; reading it earlier throws.
     */
    private var contentView: TvLoginContentView by Delegates.notNull()

    override fun onCreateContent(): ViewContent {
        contentView = TvLoginContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun attachFeature(feature: TvLoginFeature) {
        // A sign-out signal closes this screen; the other two signals open dialogs on the parent
        // fragment manager, each tagged with its class name.
        feature.effectChannel.subscribe(this) { signal ->
            when (signal) {
                is LoginSignal.StartFlowAfterLoggedOut -> finish()

                is LoginSignal.ShowAgreement -> TVAgreementFragment
                    .AgreementLauncher()
                    .createFragment()
                    .showDialog(parentFragmentManager, TVAgreementFragment::class.java.simpleName)

                is LoginSignal.ShowDeviceInfo -> TVDeviceInfoFragment.DeviceInfoScreen()
                    .createFragment()
                    .showDialog(parentFragmentManager, TVDeviceInfoFragment::class.java.simpleName)
            }
        }
    }

    override fun onBindViewState(state: LoginViewState, view: View) {
        // Actions emitted by the content view go back to the feature through sendAction.
        contentView.bind(state) { action ->
            sendAction(action)
        }
    }

    /**
     * Dependencies come from two DI components resolved for this fragment's scope. The root graph
     * serves as the session store, and RepositoryComponent supplies both the subscription
     * repository and the auth code repository.
     */
    override fun onCreateFeature(bundle: Bundle?, savedState: MviState?) = TvLoginFeature(
        requireContext(),
        DiRegistry
            .resolve(DiFactory.createForCustomScope(this), RootComponent::class)
            .graph,
        DiRegistry
            .resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class)
            .channels,
        DiRegistry
            .resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class)
            .guide
    )

    override fun onPause() {
        super.onPause()
        // Makes the feature drop its pending loads and polling.
        sendAction(LoginEvent.ScreenInvisible)
    }

    override fun onResume() {
        super.onResume()
        // Lets the feature resume polling or request a new QR code; it is also sent on the first
        // resume.
        sendAction(LoginEvent.ScreenVisibleAfterInvisible)
    }

    class Factory : NavigationArgs(TvLoginFragment::class.java)
}
