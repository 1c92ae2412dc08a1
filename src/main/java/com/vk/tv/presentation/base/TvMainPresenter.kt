/*
 * Coordinates the main TV screen's session-level work. It reports app open and close events and
 * shows or hides the no-internet state from two combined connectivity streams. When a feature
 * toggle allows, it also runs a link-redirect socket server, and it keeps the signed-in account in
 * step with user id changes. Callers pair start with stop for the network subscription and server,
 * and subscribeToUpdates with closeAndDispose for the toggle, user and account subscriptions, so
 * each pair tears down its own Disposable fields independently.
 */
package com.vk.tv.presentation.base

import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.VkExecutors
import com.vk.core.util.DisposableHolder
import com.vk.core.utils.newtork.NetworkEvent
import com.vk.core.utils.newtork.NetworkMonitor
import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.logs.ConfigSection
import com.vk.tv.base.socket.TvSocketServer
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.auth.profile.data.ProfileRepository
import com.vk.toggle.FeatureToggles
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.rxSingle
import me0.b_2
import navigation.TvRouter
import io.reactivex.rxjava3.core.Observable
import repository.TvAuthRepository
import state.store.StateStore
import toggles.TogglesUpdateHandler
import java.util.concurrent.TimeUnit

class TvMainPresenter(
    private val presenter: NoInternetListener,
    private val authRepository: TvAuthBridge,
    private val router: TvRouter,
    private val accountRepository: ProfileRepository,
    private val splashController: TvAuthRepository,
) {

    /**
     * Non-null only between a start that found the shared-video toggle on and the next stop;
     * holding the server here lets stop shut it down.
     */
    private var linkRedirectRequest: TvSocketServer? = null
    private var toggleDisposable: Disposable? by DisposableHolder()
    private var networkDisposable: Disposable? by DisposableHolder()
    private var authStatusDisposable: Disposable? by DisposableHolder()
    private var accountDisposable: Disposable? by DisposableHolder()
    private var userIdChangeDisposable: Disposable? by DisposableHolder()

    /**
     * Holds the last connectivity result delivered in subscribeToNetworkState and is read inside
     * that stream to choose a branch; it starts true, so a first offline result takes the first
     * branch.
     */
    @Volatile private var isForeground = true

    init {
        EventTracking.track(
            Event.builder()
                .setName("ACTION.OPEN_APP")
                .addParam(ConfigSection.EventLogParams.appVersion, BuildInfo.version())
                .addParam(ConfigSection.EventLogParams.manufacture, Build.MANUFACTURER)
                .addParam(ConfigSection.EventLogParams.model, Build.MODEL)
                .setTracker("MyTracker")
                .build()
        )
    }

    fun start() {

        // Sets the screen state synchronously from the current connection, so it is right before
        // the subscription below delivers anything.
        if (!NetworkMonitor.isConnected()) {
            presenter.showNoInternet()
        } else {
            presenter.hideNoInternet()
        }

        // Runs before the toggle check, so no-internet tracking is active whether or not the
        // server starts.
        subscribeToNetworkState()
        if (FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SHARED_VIDEO)) {
            linkRedirectRequest =
                TvSocketServer {
                    router.handleLinkRedirect(it)
                }.apply { startServer() }
        }
    }

    fun stop() {
        linkRedirectRequest?.stopServer()
        linkRedirectRequest = null

        networkDisposable?.dispose()
        networkDisposable = null

        // Stop leaves the toggle, account, user and auth subscriptions alive; only closeAndDispose
        // ends those.
        splashController.setLoggingEnabled(false)
    }

    fun closeAndDispose(isCloseApp: Boolean) {
        toggleDisposable?.dispose()
        toggleDisposable = null

        accountDisposable?.dispose()
        accountDisposable = null

        userIdChangeDisposable?.dispose()
        userIdChangeDisposable = null

        authStatusDisposable?.dispose()
        authStatusDisposable = null

        // Listeners are notified whether or not the app is closing; only the close event depends
        // on isCloseApp.
        StateStore.notifyListeners()

        if (isCloseApp) {
            EventTracking.track(
                Event.builder()
                    .setName("ACTION.CLOSE_APP")
                    .setTracker("MyTracker")
                    .build()
            )
        }
    }

    /**
     * Both streams are reduced to one Boolean that is true only when the event is
     * NetworkEvent.Connected and the network type reports isOnline, so a Connected event on a
     * network that is not online still yields false.
     */
    fun subscribeToNetworkState() {
        val networkState =  NetworkMonitor.connectivity()
        val t = NetworkMonitor.networkType()
        networkDisposable =
            Observable.l(networkState, t) { event, info ->
                event is NetworkEvent.Connected && info.isOnline()
            }
                .A()
                .w {
                    // Losing the connection is reported at once, everything else after a delay
                    if (isForeground && !it) {
                        Observable.l0(it)
                    } else {
                        Observable.l0(it).x(5L, TimeUnit.SECONDS)
                    }
                }
                .q0(VkExecutors.mainScheduler())
                .P0({
                    // The result is stored before the screen changes, so the next emission is
                    // branched on this value.
                    isForeground = it
                    if (it) {
                        presenter.hideNoInternet()
                    } else {
                        presenter.showNoInternet()
                    }
                }, { L.error(it) })
    }

    /**
     * Disposes any pending lookup first, so only the latest user id can set the account; a failed
     * lookup passes null to setAccount through getOrNull.
     */
    private fun getAccount(userId: Long) {
        accountDisposable?.dispose()
        accountDisposable =
            rxSingle {
                authRepository.setAccount(
                    accountRepository.getAccountById(userId).getOrNull()
                )
            }
                .z(VkExecutors.mainScheduler())
                .H({}, { L.error(it) })
    }

    fun subscribeToUpdates() {
        val togglesUpdate =
            FeatureToggles.ToggleRegistry
                .observeUpdates()
                .u(3L, TimeUnit.SECONDS)
                .q0(b_2.e())
        // The error handler is empty, so a failing toggle stream ends without a log entry, unlike
        // the other streams here, which log through L.error.
        toggleDisposable =
            togglesUpdate.P0({ TogglesUpdateHandler.onTogglesUpdated() }, { })

        userIdChangeDisposable =
        authRepository
            .observeUser(true)
            .A()
            .S0(VkExecutors.ioScheduler())
            .q0(VkExecutors.ioScheduler())
            .O0 {
                // A user id alone loads nothing unless isAuthorized is true at that moment;
                // it.value is passed as the id for getAccount.
                if (authRepository.isAuthorized()) getAccount(it.value)
            }
    }

    companion object
}
