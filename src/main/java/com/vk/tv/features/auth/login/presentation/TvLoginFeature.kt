/*
 * Drives the TV QR-code login screen: it fetches a login code from authApi, draws it as a QR
 * bitmap, then polls that code's status until it is confirmed, declined or expired. A confirmed
 * status yields a TvAuthSession whose token is stored, then qrRepository loads the profile and the
 * resulting account is passed to onUpdate. Actions routed through onReduce pause, resume or
 * restart this chain, and its subscriptions live in disposables(), so clearing that container
 * stops loading and polling together. The fields authCode, authSession, qrShown and attempt carry
 * progress between these steps and decide what a resume or refresh does next.
 */
package com.vk.tv.features.auth.login.presentation

import account.session.AccountStore
import android.content.Context
import android.graphics.BitmapFactory
import auth.TvAuthSession
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.media.qrcode.QRCodeGenerate
import com.vk.metrics.eventtracking.EventTracker
import com.vk.mvi.core.base.BaseFeature
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.R
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.auth.TvAuthCodeStatus
import com.vk.tv.domain.model.valueOrDefault
import com.vk.tv.utils.TvLocaleUtils
import delegates.DisposableDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import com.vk.bridges.SessionBridge
import app.tv.TvHistoryRepository
import app.tv.TvProfileRepository

class TvLoginFeature(
    private val context: Context,
    private val sessionStore: AccountStore,
    private val qrRepository: TvProfileRepository,
    private val authApi: TvHistoryRepository
)
    : BaseFeature<TvLoginRenderState, TvLoginState, TvLoginAction, UpdateAction>(
    TvLoginAction.RetryAction,
    TvLoginReducer()
) {
    /**
     * Kept outside disposables(), so clearing polling work leaves the locale subscription running
     * until onDestroy disposes it.
     */
    var disposableLocaleChange: Disposable? by DisposableDelegate()
    private var authCode: String? = null
    private var authSession: TvAuthSession? = null
    /**
     * True while a QR code load is in flight; resumeLogin reads it to avoid starting a second
     * load.
     */
    private var qrShown = true
    val eventChannel = LifecycleChannel.create<TvLoginEffect>()

    init {
        EventTracker.trackEvent("SCREEN.TV_LOGIN")
        // A locale change that reports an update is fed back as ConfirmAction, which refreshes
        // only while the state is a QR code.
        disposableLocaleChange = TvLocaleUtils.localeChanges().subscribe { languageUpdated ->
            if (languageUpdated.not()) return@subscribe
            handle(TvLoginAction.ConfirmAction)
        }
    }

    override fun onReduce(state: TvLoginState, action: TvLoginAction) {
        when (action) {
            is TvLoginAction.RetryAction -> reloadQrCode()
            is TvLoginAction.BackAction, is TvLoginAction.SubmitAction -> {
                // Back and Submit drop authSession and log out before leaving, whereas Cancel
                // below only clears the store and keeps authSession.
                clearSession()
                eventChannel.dispatch(TvLoginEffect.NavigateEffect)
            }
            is TvLoginAction.PauseAction -> cancelPolling()
            is TvLoginAction.ResumeAction -> resumeLogin()
            is TvLoginAction.CloseAction -> refreshSession()
            is TvLoginAction.ConfirmAction -> onConfirm(state)
            is TvLoginAction.CancelAction -> {
                clearStoredSession()
                eventChannel.dispatch(TvLoginEffect.NavigateEffect)
            }
        }
    }

    private fun clearSession() {
        authSession = null
        sessionStore.logout("user")
    }

    private fun pollQrStatus() {
        // There is nothing to poll without a code, which is also the case while a QR load is still
        // in flight.
        val code = this.authCode ?: return
        // Local to this call, so each new poll starts at 3 seconds even when attempt is already
        // high.
        var delay = 3L

        this.authApi.getHistoryItem(code)
            .doOnNext {
                when (it.code) {
                    // Statuses are turned into errors so retryWhen can tell a dead code, which
                    // needs a reload, from a pending one, which needs a retry; any other status
                    // passes on as a session.
                    TvAuthCodeStatus.DECLINED, TvAuthCodeStatus.EXPIRED -> throw ReloadQrException
                    TvAuthCodeStatus.CREATED, TvAuthCodeStatus.OPENED -> throw RetryException
                    else -> Unit
                }
            }
            .retryWhen { error ->
                error.flatMap {
                    when (it) {
                        is RetryException ->
                            // Poll less often the longer the code stays unconfirmed, then navigate away
                            Observable.timer(delay, TimeUnit.SECONDS).doOnNext {
                                // Traced: waits 1 to 100 last 3 s, waits 101 to 160 last 5 s and
                                // waits 161 to 197 last 8 s, about 896 s in all, and after the
                                // 197th wait NavigateEffect is dispatched.
                                val n = attempt.incrementAndGet()
                                if (n < 100) delay = 3L
                                else if (n < 160) delay = 5L
                                else if (n < 197) delay = 8L
                                else eventChannel.dispatch(TvLoginEffect.NavigateEffect)
                            }
                        else -> {
                            // Anything else, including ReloadQrException, ends the stream and
                            // reaches the error handler of subscribe.
                            Observable.error(it)
                        }
                    }
                }
            }
            .doOnNext {
                authSession = it
                // The token is stored before the profile is known; the credentials bound to the
                // user id are written once loadProfile succeeds.
                sessionStore.storeCredentials(it.token, null, valueOrDefault(it.expiresIn, 0), System.currentTimeMillis())
            }
            .delay(100L, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                qrRepository.loadProfile()
                    .doOnSuccess { profile ->
                        authSession?.let { session ->
                            sessionStore.storeUserCredentials(UserId(profile.id), session.token, null, valueOrDefault(session.expiresIn, 0), System.currentTimeMillis())
                        }
                    }
            }
            .observeOn(VkExecutors.mainScheduler())
            .subscribe({
                val account = SessionBridge.fromProfile(it)
                sessionStore.account = account
                onUpdate(UpdateAction.AccountAction(account))
            }, {
                L.error(it)
                // This ends every running load and poll held in disposables(), not only this one,
                // before a fresh code may be fetched.
                disposables().clear()
                if(it is ReloadQrException)
                    reloadQrCode()
                else {
                    EventTracker.logException(it)
                    onUpdate(UpdateAction.UpdateEmptyAction)
                }
            }).addTo(disposables())
    }

    /**
     * Counts retries across pollQrStatus calls; only cancelPolling and refreshSession reset it, so
     * reloading a QR code keeps the count.
     */
    private val attempt = AtomicInteger(0)

    private fun reloadQrCode() {
        qrShown = true
        authApi.getQrCode()
            .map {
                // Throwing here routes to the error handler below, which clears qrShown and shows
                // the empty state.
                if(!QRCodeGenerate.isAvailable()) throw IllegalStateException("Can't generated qr")
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.vk_icon_new_logo_vk_color_28)
                // The logo bitmap is embedded in a 512-pixel QR image built from the normalized
                // url.
                it.copy(bitmap = QRCodeGenerate.generate(context, TvUrl.normalize(it.url), 512, bitmap, true))
            }
            .observeOn(VkExecutors.mainScheduler()).subscribe({ auth ->
                authCode = auth.code
                onUpdate(UpdateAction.UpdateQrCodeAction(auth.bitmap, auth.shortUrl))
                // authCode has to be set before this call, because pollQrStatus returns at once
                // without it.
                pollQrStatus()
                // Cleared once a code was received and polling started, or when the load fails.
                qrShown = false
            }) {
                qrShown = false
                EventTracker.logException(it)
                onUpdate(UpdateAction.UpdateEmptyAction)
            }.addTo(disposables())
    }

    private fun clearStoredSession() {
        sessionStore.clear()
    }

    private fun onConfirm(state: TvLoginState) {
        if (state is TvLoginState.QrCode) refreshSession()
    }

    private fun cancelPolling() {
        // Clearing also cancels an unfinished QR load, so qrShown is reset to let resumeLogin
        // start a new one.
        disposables().clear()
        attempt.set(0)
        qrShown = false
    }

    private fun resumeLogin() {
        if(authSession != null) return
        // If no code exists and no load is running, a new code is fetched. If a load is still
        // running, pollQrStatus finds no code and returns, and that load starts polling when it
        // completes.
        if(authCode == null && qrShown.not())
            reloadQrCode()
        else
            pollQrStatus()
    }

    private fun refreshSession() {
        // The old QR is removed from the screen first, so a stale code is not shown while the
        // profile or a new code loads.
        onUpdate(UpdateAction.UpdateQrCodeAction(null, TvUrl.empty()))
        disposables().clear()
        attempt.set(0)
        // With a confirmed session only the profile is reloaded; without one, login starts over
        // with a new code.
        authSession?.let {
            qrRepository.loadProfile()
                .observeOn(VkExecutors.mainScheduler())
                .subscribe({
                    val account = SessionBridge.fromProfile(it)
                    sessionStore.account = account
                    onUpdate(UpdateAction.AccountAction(account))
                }, {
                    L.error(it)
                    onUpdate(UpdateAction.UpdateEmptyAction)
                })
                .addTo(disposables())
        } ?: reloadQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposableLocaleChange?.dispose()
    }

    companion object

    /**
     * Singleton throwables used only as signals inside the stream of pollQrStatus.
     */
    object ReloadQrException : Throwable()
    object RetryException : Throwable()
}
