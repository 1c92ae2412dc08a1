/*
 * Drives the logout confirmation screen. handleAction routes each action to one of three handlers.
 * The load handler patches the user's name and avatar into the screen model. The dismiss handler
 * emits CloseScreen on the effects channel right away. The confirm handler records the logout,
 * runs the account logout in the background, and emits CloseScreen only after that work completes.
 */
package com.vk.tv.features.auth.logout.presentation

import accounts.AccountProvider
import com.vk.bridges.AccountBridgeHolder
import com.vk.bridges.LogoutData
import com.vk.log.L
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.tv.base.auth.TvAuthBridge
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit
import tracking.LogoutTracker

// Presenter handling the logout flow.
class LogoutPresenter(
    private val authSession: TvAuthBridge,
    private val logoutTracker: LogoutTracker
) : BasePresenter<LogoutScreenModel, TvLogoutState, LogoutAction, LogoutAction2>(
    LogoutAction.LogoutCancel,
    LogoutViewModel(),
) {

    // Channel for side effects.
    val effects: EventChannel<LogoutEffect> = LifecycleBoundSubject.create<LogoutEffect>()

    /**
     * A null action is ignored, so the state is not touched.
     */
    override fun handleAction(state: TvLogoutState?, action: LogoutAction?) {
        when (action) {
            LogoutAction.LogoutCancel -> onLoad()
            LogoutAction.LogoutConfirm -> onConfirmLogout()
            LogoutAction.LogoutDismiss -> onDismiss()
            null -> Unit
        }
    }

    // Loads current user information into the screen state.
    private fun onLoad() {
        val tvAccount = AccountProvider.of(authSession.getTvAccount())
        // Name and avatar URL go to the view as one SetUserData patch. The view reads them as the
        // title and avatar bindings.
        patch(LogoutAction2.SetUserData(tvAccount.name, tvAccount.avatarUrl))
    }

    // Closes the screen without logging out.
    private fun onDismiss() {
        effects.send(LogoutEffect.CloseScreen)
    }

    // Logs the user out, then closes the screen.
    private fun onConfirmLogout() {
        // Tracking runs before the logout work is subscribed. A logout that later fails is still
        // recorded.
        logoutTracker.trackLogout()
        // The logout call is deferred inside the Completable, so it runs only on subscription. The
        // delay adds 100 ms after it finishes, before onComplete fires. If logout throws, the
        // error is logged and CloseScreen is never sent, so the screen stays open.
        Completable.fromAction {
            AccountBridgeHolder.service.logout(LogoutData("user"))
        }.delay(100L, TimeUnit.MILLISECONDS).bindSubscribeWithDefaults(
            onError = { L.e(it) },
            onComplete = {
                effects.send(LogoutEffect.CloseScreen)
            },
        )
    }

    companion object
}
