/*
 * Watches account changes and network state for the main TV screen and tells its TvMainView what
 * to show. The owning activity drives it. onCreate subscribes to account changes, which reopen
 * home until onDestroy disposes them. onStart subscribes to network state and, behind a feature
 * toggle, starts a link socket whose redirects go to the view; onStop ends both. Network values
 * move to the main looper before they update the shared active flag, which decides whether the
 * next change is delayed.
 */
package com.vk.tv.ui.base

import android.os.Build
import app.auth2.AccountManager2
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DisposableHolder
import com.vk.core.util.LazyUtils
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.core.utils.newtork.NetworkInfo3
import com.vk.core.utils.newtork.NetworkStatus
import com.vk.di.DiRegistry
import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.toggle.FeatureToggles
import com.vk.tv.di.component.RootComponent
import com.vk.tv.logs.ConfigLogTags
import com.vk.tv.socket.TvLinkSocketServer
import com.vk.tv.toggles.TvAppFeatures
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory
import java.util.concurrent.TimeUnit

internal class TvConnectionController(
    private val listener: TvMainView
) : ActivityLifecycleListener {

    /**
     * Resolved on first access of value, which happens in subscribeToNetwork, from the root
     * component scoped to this controller.
     */
    private val accountManager: Lazy<AccountManager2> = LazyUtils.lazyNone {
        DiRegistry.resolve(
            DiFactory.createForCustomScope(this),
            RootComponent::class
        ).graph
    }

    /**
     * Non-null only between onStart and onStop, and only while the shared-video toggle is enabled.
     */
    private var socket: TvLinkSocketServer? = null

    /**
     * Last connectivity value delivered on the main looper, starting as connected. It is read in
     * switchMap before that hop, hence Volatile.
     */
    @Volatile
    private var active = true

    init {
        // Sent once per controller instance, so each new owning activity reports an app open.
        EventTracking.trackEvent(
            Event.builder()
                .setName("ACTION.OPEN_APP")
                .addParam(ConfigLogTags.appVersion, BuildInfo.versionName)
                .addParam(ConfigLogTags.manufacture, Build.MANUFACTURER)
                .addParam(ConfigLogTags.model, Build.MODEL)
                .addTracker("MyTracker")
                .build()
        )
    }

    var networkDisposable: Disposable? by DisposableHolder()

    var authStatusDisposable: Disposable? by DisposableHolder()

    fun onCreate() {
        subscribeToNetwork()
    }

    fun onDestroy(isFinishing: Boolean) {
        // Only the account subscription ends here; the network subscription and the socket end in
        // onStop.
        authStatusDisposable?.dispose()
        authStatusDisposable = null
        // A destroy that is not finishing, such as a recreation, sends no close event.
        if (isFinishing) {
            EventTracking.trackEvent(
                Event.builder()
                    .setName("ACTION.CLOSE_APP")
                    .addTracker("MyTracker")
                    .build()
            )
        }
    }

    fun onStart() {
        subscribeToAuthStatus()
        if (FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_TV_SHARED_VIDEO)) {
            // Each start builds a fresh server, because onStop stops and drops the previous one.
            socket = TvLinkSocketServer(listener::openLinkRedirect)
                .also { it.start() }
        }
    }

    fun onStop() {
        socket?.stop()
        socket = null
        networkDisposable?.dispose()
        networkDisposable = null
    }

    private fun subscribeToNetwork() {
        // Every emission of the account changes subject clears the back stack and opens home,
        // whatever its value; errors are only logged.
        authStatusDisposable =
            accountManager.value.changesSubject
                .observeOn(ThreadPools.mainLooperScheduler)
                .subscribe(
                    { listener.openHome() },
                    NetworkErrorLogger::invoke
                )
    }

    private fun subscribeToAuthStatus() {

        // While the connection is considered active, an offline state is reported at once; other changes wait 5 seconds
        fun flatMapPublisher(b1: Boolean): ObservableSource<Boolean> {
            return if (active && !b1) {
                Observable.just(b1)
            } else {
                Observable.just(b1).delay(5L, TimeUnit.SECONDS)
            }
        }

        // Trace with active true: going offline emits false at once and sets active to false.
        // Coming back emits true only after five seconds, and switchMap drops that pending value
        // if another state arrives first, so a brief reconnect shows nothing. combineLatest emits
        // only after both sources have produced a value.
        networkDisposable =
            Observable
                .combineLatest(
                    NetworkInfo2.observeStatus(),
                    NetworkInfo2.observeInfo()
                ) { b1: NetworkStatus, b2: NetworkInfo3 ->
                    NetworkStateCombiner.invoke(b1, b2)
                }
                .distinctUntilChanged()
                .switchMap { flatMapPublisher(it) }
                .observeOn(ThreadPools.mainLooperScheduler)
                .subscribe(
                    {
                        // true closes a visible no-internet screen, false opens one.
                        active = it
                        if (it) {
                            listener.showNotExistInternet()
                        } else {
                            listener.showNoInternet()
                        }
                    },
                    AuthErrorLogger::invoke
                )
    }

    private object NetworkStateCombiner : (NetworkStatus, NetworkInfo3) -> Boolean {
        override fun invoke(status: NetworkStatus, networkInfo: NetworkInfo3): Boolean {
            // Connected only when the status is Available and the info also reports a connection;
            // either one alone counts as offline.
            return status is NetworkStatus.Available && networkInfo.isConnected()
        }
    }

    private object NetworkErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            L.error(t)
        }
    }

    private object AuthErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            L.error(t)
        }
    }

    companion object
}
