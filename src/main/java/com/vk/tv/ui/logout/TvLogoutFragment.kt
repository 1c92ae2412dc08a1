/*
 * Hosts the TV logout screen. It creates LogoutPresenter with the account manager taken from the
 * root DI component and builds TvLogoutContentView as the content. It binds each view state into
 * that view and passes sendAction, so user input goes back to the presenter as a LogoutAction.
 * attachFeature turns presenter events into navigation: it opens the agreement or device-info
 * dialog on the parent fragment manager, or finishes the screen. A screen-view event is tracked
 * once the view exists.
 */
package com.vk.tv.ui.logout

import android.os.Bundle
import android.view.View
import app.auth2.AccountManager2
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory
import app.logout.LogoutAction
import app.logout.LogoutViewState
import com.vk.core.util.LazyUtils
import com.vk.di.DiRegistry
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.di.component.RootComponent
import com.vk.tv.ui.agreement.TVAgreementFragment
import com.vk.tv.ui.deviceinfo.TVDeviceInfoFragment
import com.vk.tv.ui.logout.mvi.view.TvLogoutContentView
import holder.MviState
import kotlin.properties.Delegates

class TvLogoutFragment :
    MviImplFragment<LogoutPresenter, LogoutViewState, LogoutAction>(),
    ActivityLifecycleListener {

    class LogoutArgsBuilder : NavigationArgs(TvLogoutFragment::class.java)

    /**
     * Resolved on first use, which is onCreateFeature, from RootComponent in a custom scope
     * created for this fragment.
     */
    private val accountManager: AccountManager2 by LazyUtils.lazyNone {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RootComponent::class)
            .graph
    }

    /**
     * Assigned in onCreateContent; reading it earlier, as in an early onBindViewState, throws
     * IllegalStateException.
     */
    private var contentView: TvLogoutContentView by Delegates.notNull()

    override fun onCreateContent(): ViewContent {
        contentView = TvLogoutContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun attachFeature(presenter: LogoutPresenter) {
        // Each dialog is shown with its class simple name as the fragment tag.
        presenter.eventChannel.subscribe(this) {
            when (it) {
                is LogoutEvent.OpenAgreement -> {
                    TVAgreementFragment.AgreementLauncher()
                        .createFragment()
                        .showDialog(parentFragmentManager, TVAgreementFragment::class.java.simpleName)
                }

                is LogoutEvent.CloseScreen -> finish()
                is LogoutEvent.OpenDeviceInfo -> {
                    TVDeviceInfoFragment.DeviceInfoScreen()
                        .createFragment()
                        .showDialog(parentFragmentManager, TVDeviceInfoFragment::class.java.simpleName)
                }
            }
        }
    }

    override fun onBindViewState(state: LogoutViewState, delegate: View) {
        // sendAction lets the content view send LogoutAction values back to the presenter.
        contentView.bind(state, ::sendAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracking.trackEvent("SCREEN.TV_LOGOUT")
    }

    override fun onCreateFeature(savedInstanceState: Bundle?, state: MviState?) =
        LogoutPresenter(accountManager)
}
