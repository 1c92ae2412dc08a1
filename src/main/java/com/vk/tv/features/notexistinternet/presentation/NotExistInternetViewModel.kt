/*
 * Runs the store for the no-internet screen. On construction it records a screen view and starts
 * networkTracker with a listener that sends NetworkRestored whenever the status becomes Available.
 * handleAction turns view actions into patches or effects: Reload submits LoadScreen, Dismiss
 * sends ShowDeviceInfo, and a Resume that follows a Pause submits RetryLoading once. release frees
 * the base store first and then disposes the tracker, which stops the listener.
 */
package com.vk.tv.features.notexistinternet.presentation

import com.vk.core.utils.newtork.NetworkInfo3
import com.vk.core.utils.newtork.NetworkListener
import com.vk.core.utils.newtork.NetworkStatus
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.utils.network.InternalPingManager

class NotExistInternetViewModel : BaseMviStore<
    TvNotExistInternetViewState,
    TvNotExistInternetState,
    TvNotExistInternetAction,
    NotExistInternetIntent,
    >(
    initialAction = TvNotExistInternetAction.Reload,
    stateHolder = TvNotExistInternetPresenter(),
) {

    private val networkTracker = InternalPingManager()
    /**
     * Set by Pause and cleared by the next Resume, so a Resume with no earlier Pause submits
     * nothing, and two Resumes after one Pause retry only once.
     */
    private var resumePending: Boolean = false

    private val networkListener = object : NetworkListener {
        override fun onNetworkInfoChanged(info: NetworkInfo3) {
        }

        override fun onNetworkStatusChanged(status: NetworkStatus) {
            // Only Available is acted on; every other status is ignored, and onNetworkInfoChanged
            // does nothing.
            when (status) {
                is NetworkStatus.Available -> {
                    effects.send(NotExistInternetEffect.NetworkRestored)
                }

                else -> {}
            }
        }
    }

    /**
     * This must be declared before the init block. Property initializers and init run in source
     * order, and the listener started there may call effects.send.
     */
    val effects: EventChannel<NotExistInternetEffect> = LifecycleChannel.create()

    init {
        EventTracking.trackScreen("SCREEN.TV_NOT_EXIST_INTERNET")
        networkTracker.start(networkListener)
    }

    override fun handleAction(
        state: TvNotExistInternetState,
        action: TvNotExistInternetAction,
    ) {
        when (action) {
            is TvNotExistInternetAction.Reload -> {
                submitPatch(NotExistInternetIntent.LoadScreen)
            }

            is TvNotExistInternetAction.Dismiss -> {
                effects.send(NotExistInternetEffect.ShowDeviceInfo)
            }

            is TvNotExistInternetAction.Initial -> {}
            is TvNotExistInternetAction.Resume -> {
                // Reset after submitting so later Resumes wait for another Pause.
                if (resumePending) {
                    submitPatch(NotExistInternetIntent.RetryLoading)
                    resumePending = false
                }
            }

            is TvNotExistInternetAction.Pause -> {
                resumePending = true
            }
        }
    }

    override fun release() {
        super.release()
        // Disposing here pairs with start in init; without it the listener would keep sending
        // effects after the store is released.
        networkTracker.dispose()
    }

}
