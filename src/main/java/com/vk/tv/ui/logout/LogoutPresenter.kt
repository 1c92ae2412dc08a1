/*
 * Drives the TV logout screen as an MVI store that starts with LogoutAction.Loading. handleAction
 * turns each action either into a patch for LogoutReducer or into a one-shot LogoutEvent on
 * eventChannel. Loading copies the current account's name and avatar into the state. Success logs
 * out through the auth bridge and then closes the screen.
 */
package com.vk.tv.ui.logout

import app.auth2.AccountManager2
import app.logout.LogoutAction
import app.logout.LogoutViewState
import com.vk.bridges.authBridge
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit

class LogoutPresenter(
    val accountManager: AccountManager2
) : BaseMviStore<LogoutViewState, TvLogoutState, LogoutAction, TvLogoutPatch>(
    LogoutAction.Loading,
    LogoutReducer()
) {

    /**
     * TvLogoutFragment subscribes to this channel in attachFeature and turns each event into
     * navigation.
     */
    val eventChannel: EventChannel<LogoutEvent> = LifecycleChannel.create()

    override fun handleAction(state: TvLogoutState, action: LogoutAction) {
        when (action) {
            // Failure opens the agreement dialog, Empty opens device info, and Idle closes the
            // screen; none of these changes the state.
            LogoutAction.Failure -> {
                eventChannel.send(LogoutEvent.OpenAgreement)
            }

            LogoutAction.Empty -> {
                eventChannel.send(LogoutEvent.OpenDeviceInfo)
            }

            LogoutAction.Idle -> {
                eventChannel.send(LogoutEvent.CloseScreen)
            }

            LogoutAction.Loading -> {
                // Reads the account at the moment Loading is handled, so the state shows that
                // account's name and avatar.
                with(accountManager.account) {
                    submitPatch(
                        patch = TvLogoutPatch.SetUserData(
                            name = name,
                            avatarUrl = avatarUrl
                        )
                    )
                }
            }

            LogoutAction.Success -> {
                // Logs out with the "user" argument. The 100 ms delay holds back CloseScreen until
                // that long after the logout call has run.
                Completable.fromAction { authBridge().logout("user") }
                    .delay(100L, TimeUnit.MILLISECONDS)
                    .let { bindSubscribe(it) {
                        eventChannel.send(LogoutEvent.CloseScreen)
                    } }
            }
        }
    }
}
