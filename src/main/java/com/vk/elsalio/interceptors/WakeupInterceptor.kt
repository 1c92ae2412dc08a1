/*
 * Reacts to app lifecycle events. On wakeup it fires the requester with the APP_WAKEUP reason, and
 * on pause it asks the shared Reef instance to save its state to storage. setup subscribes on the
 * scheduler and replaces any earlier subscription, and release disposes it. Events of every other
 * type are ignored. The factory passes the client's stateLazy as the requester.
 */
package com.vk.elsalio.interceptors

import com.vk.elsalio.CompletionState
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.ReefTriggerSource
import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.observable.Observer
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

class WakeupInterceptor(
    private val requester: ReefTriggerSource,
    private val scheduler: Scheduler
) : ReefInterceptor {

    private var disposable: Disposable? = null

    override fun setup(
        events: Observable<ReefEvent>,
        observer: Observer<ReefEvent>,
        completionState: CompletionState
    ) {
        // Disposing the old subscription first keeps a second setup from handling each wakeup
        // twice.
        disposable?.dispose()
        disposable = events
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe {
                when (it) {
                    is ReefEvent.AppWakeupEvent -> {
                        requester.fire(this, ReefRequestReason.APP_WAKEUP)
                    }

                    is ReefEvent.AppPausedEvent -> {
                        // When no Reef instance is set, the pause passes without any saving.
                        Reef.instance?.saveStateToStorage()
                    }

                    else -> {}
                }
            }
    }

    override fun release() {
        disposable?.dispose()
    }

    class WakeupFactory : ReefInterceptor.Factory {

        override fun create(client: ReefClient): WakeupInterceptor {
            return WakeupInterceptor(client.stateLazy, client.scheduler)
        }
    }
}
