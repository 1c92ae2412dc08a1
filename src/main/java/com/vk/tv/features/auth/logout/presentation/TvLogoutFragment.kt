/*
 * Hosts the logout screen on the MVI fragment base. createView builds the content view,
 * createState supplies a new LogoutViewModel, and handleIntent binds the view so user input is
 * sent back as LogoutAction values. observeState watches the view model's effects to close the
 * fragment. handleIntent reads contentView, so createView must run before it.
 */
package com.vk.tv.features.auth.logout.presentation

import android.os.Bundle
import android.view.View
import com.vk.di.DiRegistry
import com.vk.di.context.DiContextProvider
import com.vk.metrics.eventtracking.EventTracker
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.data.MviState
import com.vk.mvi.core.view.MviViewResult
import com.vk.navigation.FragmentFactoryBase
import com.vk.tv.di.component.CoreComponent
import kotlin.properties.Delegates
import app.provider.RequestInfo

class TvLogoutFragment :
    MviImplFragment<LogoutViewModel, LogoutView, LogoutAction>(),
    RequestInfo {
    class LogoutScreenConfig : FragmentFactoryBase(
        TvLogoutFragment::class.java,
    )

    /**
     * Set in createView; the notNull delegate throws if this is read before then.
     */
    private var contentView: TvLogoutContentView by Delegates.notNull()
    /**
     * Resolved once, on first access, then reused for the fragment's lifetime.
     */
    private val component by lazy {
        DiRegistry
            .resolveWith(DiContextProvider.getStorageContext(this), CoreComponent::class)
            .mediaContainerComponent
    }

    override fun createView(): MviViewResult {
        // The fragment passes itself as the RequestInfo the content view needs.
        contentView =
            TvLogoutContentView(
                context = requireContext(),
                requestInfo = this,
            )
        return MviViewResult.Created(contentView.getView())
    }

    /**
     * Returns a fresh view model each call; the bundle and prior state are not read.
     */
    override fun createState(
        bundle: Bundle?,
        state: MviState,
    ): LogoutViewModel = LogoutViewModel()

    override fun handleIntent(
        logoutView: LogoutView,
        view: View,
    ) {
        // User input from the content view reaches the view model through sendAction.
        contentView.bind(logoutView, ::sendAction)
    }

    override fun observeState(viewModel: LogoutViewModel) {
        // Only CloseScreen closes the screen; any other effect is ignored here.
        viewModel.getEffects().observe(this) { effect ->
            if (effect is LogoutEffect.CloseScreen) {
                close()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A screen event is sent each time the view is created, including after recreation.
        EventTracker.instance.trackScreen("SCREEN.TV_LOGOUT")
    }
}
