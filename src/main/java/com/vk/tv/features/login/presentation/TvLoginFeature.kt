/*
 * Drives the TV sign-in screen. It fetches an auth code with its QR image and polls the code's
 * status until a token arrives. It then stores the token and the loaded account in the session
 * store and pushes them into the view state. Events from the fragment and from a global visibility
 * stream enter through handleAction, state changes leave through submitPatch, and one-off
 * navigation requests go out on effectChannel. authCode, userInfo and refreshPending are shared by
 * every path and decide whether a resumed screen asks for a new code, resumes polling or does
 * nothing. Network work is added to the base store's disposables, so clearing them stops QR
 * loading and polling together.
 */
package com.vk.tv.features.login.presentation

import app.auth2.AccountManager2
import android.content.Context
import android.graphics.BitmapFactory
import app.tv.auth.TvAuthToken
import com.vk.bridges.Account2
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.addTo
import com.vk.core.util.DisposableHolder
import com.vk.dto.common.id.UserId
import com.vk.dto.user.UserSex
import com.vk.log.L
import com.vk.media.qrcode.QRCodeGenerate
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.R
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.auth.TvAuthCodeStatus
import com.vk.tv.domain.model.toSecondsOr
import com.vk.tv.utils.ShowVisibilityState
import io.reactivex.rxjava3.core.Observable
import tv.account.TvAccount
import tv.domain.repository.TvRepository
import tv.domain.repository.TvSubscriptionRepository
import com.vk.tv.domain.model.TvSize
import java.util.concurrent.TimeUnit

class TvLoginFeature(
    private val context: Context,
    private val sessionStore: AccountManager2,
    private val userRepository: TvSubscriptionRepository,
    private val authCodeRepository: TvRepository
) : BaseMviStore<LoginViewState, LoginState, LoginEvent, LoginAction>(
    LoginEvent.LoginInit,
    LoginViewModel()
) {
    private val disposableDelegate = DisposableHolder()
    private var disposableLocaleChange by disposableDelegate

    /**
     * Hash of the code that the current QR image encodes; it is null until the first code arrives,
     * and pollAuthorization does nothing while it is null.
     */
    private var authCode: String? = null
    /**
     * Token received once the code is confirmed. While it is set, a resume does nothing and
     * showQrLogin reloads the account instead of requesting a new code. Only clearSession sets it
     * back to null.
     */
    private var userInfo: TvAuthToken? = null
    /**
     * True while a QR code request is in flight. It starts true so that a resume before the first
     * code arrives does not start a second request.
     */
    private var refreshPending = false

    /**
     * One-off navigation signals for the fragment, kept out of the view state.
     */
    val effectChannel = LifecycleChannel.create<LoginSignal>()

    init {
        refreshPending = true
        EventTracking.track("SCREEN.TV_LOGIN")
        // Each true value from the global visibility stream dispatches ScreenVisible, which acts
        // only in the Confirmation state; false values are ignored.
        disposableLocaleChange = ShowVisibilityState.visibilityStream.subscribe { result ->
            if (result) {
                dispatch(LoginEvent.ScreenVisible)
            }
        }
    }

    override fun handleAction(state: LoginState, action: LoginEvent) {
        when (action) {
            // LoginInit, the initial event given to the base store, triggers the first QR request.
            LoginEvent.LoginInit -> requestQrCode()
            LoginEvent.ScreenVisible -> handleStateRefresh(state)
            LoginEvent.LoginAgreementClick -> effectChannel.send(LoginSignal.ShowAgreement)
            LoginEvent.ScreenInvisible -> dismissLoader()
            LoginEvent.ScreenVisibleAfterInvisible -> handleQrRetry()
            // Both sign-out events send the same signal. This one drops the stored token and logs
            // the session out, while LoginFetchClickAuthed only notifies session listeners.
            LoginEvent.LoginFetchClick -> clearSession().also {
                effectChannel.send(LoginSignal.StartFlowAfterLoggedOut)
            }

            LoginEvent.LoginFetchClickAuthed -> logoutSession().also {
                effectChannel.send(LoginSignal.StartFlowAfterLoggedOut)
            }

            LoginEvent.DeviceInfo -> effectChannel.send(LoginSignal.ShowDeviceInfo)
            LoginEvent.LoginQrRefresh -> showQrLogin()
        }
    }


    private fun clearSession() {
        userInfo = null
        sessionStore.logout("user")
    }


    // Polls the status of the current auth code: retries every 3 s while it is pending
    // and requests a new QR code once it has been declined or has expired.
    private fun pollAuthorization() {
        // Without an auth code there is nothing to poll, so the call returns before subscribing.
        authCodeRepository.getPage(authCode ?: return)
            .doOnNext {
                // CREATED and OPENED mean the code still awaits confirmation and are retried.
                // DECLINED and EXPIRED need a fresh code. Any other status lets the token continue
                // down the chain.
                when (it.status) {
                    TvAuthCodeStatus.DECLINED -> throw ReloadQrException
                    TvAuthCodeStatus.EXPIRED -> throw ReloadQrException
                    TvAuthCodeStatus.CREATED -> throw RetryException
                    TvAuthCodeStatus.OPENED -> throw RetryException
                    else -> Unit
                }
            }
            .retryWhen {
                // Each retry resubscribes to getPage after the timer fires, so a code left open
                // for 9 s is queried about four times. ReloadQrException ends the chain and
                // reaches the error handler.
                it.flatMap { time ->
                    if (time is RetryException) {
                        // RetryException maps to a 3000 ms wait; every other error is passed to error
                        // unchanged.
                        Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error(time)
                    }
                }
            }
            .doOnNext {
                // The token is kept in userInfo before the session store sees it, so the account
                // step below and a later resume can find it.
                userInfo = it
                // It is saved first without a user id, because the id is known only after the
                // account loads below; toSecondsOr supplies 0 as the fallback expiry.
                sessionStore.logEvent(
                    accessToken = it.accessToken,
                    refreshToken = null,
                    expirationTimeStartSec = it.expiresIn.toSecondsOr(0),
                    current = System.currentTimeMillis()
                )
            }
            .delay(100, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                // Loads the signed-in account with the new token, then records the session again,
                // this time with the account's id.
                userRepository
                    .observeSubscriptions()
                    .doOnSuccess {
                        userInfo?.let { info ->
                            sessionStore.recordEvent(
                                userId = UserId(it.id),
                                accessToken = info.accessToken,
                                refreshToken = null,
                                expirationTimeStartSec = info.expiresIn.toSecondsOr(0),
                                current = System.currentTimeMillis()
                            )
                        }
                    }
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe(
                {
                    val user = mapToUser(it)
                    sessionStore.account = user
                    submitPatch(LoginAction.UpdateAccount(user))
                },
                {
                    L.error(it)
                    // Clearing disposables also ends this poll and any other pending load before a
                    // new QR request starts.
                    disposables.clear()
                    if (it is ReloadQrException) {
                        requestQrCode()
                    } else {
                        submitPatch(LoginAction.Reset)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Singleton throwables used only as control signals inside pollAuthorization, told apart with
     * is checks.
     */
    object ReloadQrException : Throwable()
    object RetryException : Throwable()

    private fun mapToUser(tvAccount: TvAccount): Account2 {
        /**
         * Prefers the 200x200 image and falls back to the 100x100 one when that URL is empty; the
         * name joins first and last name with one space.
         */
        val avatarUrl = tvAccount.image.urlFor(TvSize.pack(200, 200)).url.let {
            if (it.isNotEmpty()) it else tvAccount.image.urlFor(TvSize.pack(100, 100)).url
        }
        return Account2(
            uid = UserId(tvAccount.id),
            name = "${tvAccount.firstName} ${tvAccount.lastName}",
            avatarUrl = avatarUrl,
            sex = UserSex.fromCode(tvAccount.sex),
            birthDate = tvAccount.birthDate,
            phone = tvAccount.mobilePhone
        )
    }

    /**
     * Set before the request, so a resume in the meantime does not start a second one.
     */
    private fun requestQrCode() {
        refreshPending = true
        val qr = authCodeRepository.observeSections()
            .map { tvQrcode ->
                if (!QRCodeGenerate.isAvailable()) {
                    error("Can't generated qr")
                }
                val favicon = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.vk_icon_new_logo_vk_color_28
                )
                // The code is copied with a 512 px QR bitmap of its URL, drawn with the logo
                // decoded above.
                tvQrcode.copy(
                    bitmap = QRCodeGenerate.generate(
                        context,
                        tvQrcode.qrUrl.url,
                        512,
                        favicon,
                        true
                    )
                )
            }
            .observeOn(ThreadPools.mainLooperScheduler)
        qr.subscribe(
            {
                // The hash must be stored before polling starts, since pollAuthorization returns
                // early without it.
                authCode = it.authHash
                submitPatch(
                    LoginAction.UpdateQrCode(
                        bitmapQr = it.bitmap,
                        shortUrl = it.shortUrl
                    )
                )
                pollAuthorization()
                refreshPending = false
            },
            {
                L.error(it)
                // Also cleared on failure, so the next resume can request a code again.
                refreshPending = false
                submitPatch(LoginAction.Reset)
            }
        ).addTo(disposables)
    }

    override fun release() {
        super.release()

        // This subscription is kept outside disposables, so the clear() calls there never end it; it
        // ends only here.
        disposableLocaleChange?.dispose()
    }

    private fun logoutSession() {
        // Only notifies session listeners; the token and authCode stay as they are.
        sessionStore.notifyListeners()
    }

    private fun handleStateRefresh(state: LoginState) {
        // Reached from the visibility stream; every other state ignores it.
        if (state is LoginState.Confirmation) {
            showQrLogin()
        }
    }

    private fun dismissLoader() {
        // Stops QR loading and polling while the screen is paused. Resetting refreshPending lets
        // the next resume request a code again if none was received.
        disposables.clear()
        refreshPending = false
    }

    // Nothing to do once a token is received; otherwise loads a QR code or resumes polling.
    private fun handleQrRetry() {
        if (userInfo != null) {
            return
        }
        // Example: on the first resume, refreshPending is still true and authCode is null, so
        // pollAuthorization returns at once and the request from LoginInit carries on. If a pause
        // cleared that request, refreshPending is false and a new code is requested.
        if (authCode == null && !refreshPending) {
            requestQrCode()
        } else {
            pollAuthorization()
        }
    }

    private fun showQrLogin() {
        // Blanks the QR image and short URL before any reload, then drops pending work.
        submitPatch(LoginAction.UpdateQrCode(null, TvUrl.EMPTY))
        disposables.clear()
        // With a token already held, only the account is reloaded; without one, a new QR code is
        // requested.
        userInfo?.let {
            val load = userRepository
                .observeSubscriptions()
                .observeOn(ThreadPools.mainLooperScheduler)
            load.subscribe(
                {
                    val user = mapToUser(it)
                    sessionStore.account = user
                    submitPatch(LoginAction.UpdateAccount(user))
                },
                {
                    L.error(it)
                    submitPatch(LoginAction.Reset)
                }
            )
                .addTo(disposables)
        } ?: run {
            requestQrCode()
        }
    }

    companion object
}
