/*
 * Runs the TV QR-code login screen. The LoadQr action starts a coroutine that shows each new QR
 * code, waits until that code is confirmed, logs in with the token it gets back and then emits
 * GoBack. An optional timeout, read from a feature toggle, runs beside the QR collection and ends
 * the whole attempt when it fires. Failures inside that coroutine go to exceptionHandler, which
 * turns them into analytics, an Error state, a GoBack effect or a new LoadQr. The job field holds
 * the current attempt, so each LoadQr cancels the one before it.
 */
package com.vk.tv.features.auth.embedded.presentation

import displaytype.DisplayTypeHolder
import app.holder.Injectable
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.registration.funnels.RegistrationFunnels
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.auth.TvAuthCodeStatus
import com.vk.tv.features.auth.embedded.di.TvEmbeddedAuthComponent
import com.vk.tv.features.auth.embedded.domain.TvEmbeddedAuthGetQrCodeUseCase
import com.vk.tv.features.auth.embedded.domain.TvEmbeddedAuthLoginByTokenUseCase
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.embedded.domain.exception.AuthTimeExceededException
import com.vk.tv.features.auth.embedded.domain.exception.TokenCheckingException
import com.vk.tv.features.auth.embedded.presentation.content.TvEmbeddedAuthContent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import com.vk.tv.features.auth.embedded.presentation.LoginPresenter

/**
 * When no saved state is given, the presenter starts from TvEmbeddedAuthState.Init.
 */
class TvEmbeddedAuthFeature(
    state: TvEmbeddedAuthState?,
    private val qrCodeUseCase: TvEmbeddedAuthGetQrCodeUseCase,
    private val loginUseCase: TvEmbeddedAuthLoginByTokenUseCase,
    private val displayType: TvEmbeddedAuthContentDisplayType
) : BaseViewModel<TvEmbeddedAuthContent, TvEmbeddedAuthState, TvEmbeddedAuthAction, TvEmbeddedAuthMessage>(
    null,
    LoginPresenter(state ?: TvEmbeddedAuthState.Init)
) {
    /**
     * The running login attempt. It is replaced on every LoadQr and set to null after a success or
     * a timeout.
     */
    private var job: Job? = null

    /**
     * Created with no replay or buffer, so an emit with no active collector is dropped; with
     * collectors it suspends until they receive the value.
     */
    private val mutableEffects = MutableSharedFlow<TvEmbeddedAuthEffect>()
    val effects: SharedFlow<TvEmbeddedAuthEffect> = mutableEffects

    init {
        EventTracking.trackEvent("SCREEN.TV_LOGIN")
    }

    override fun handleAction(state: TvEmbeddedAuthState, action: TvEmbeddedAuthAction) {
        when (action) {
            TvEmbeddedAuthAction.LoadQr -> {
                patch(TvEmbeddedAuthMessage.Init)

                // Set here and cleared again in onDestroy.
                DisplayTypeHolder.set(displayType)
                RegistrationFunnels.trackScreenOpened(SchemeStatSak.EventScreen.AUTH_QR_CODE)
                RegistrationFunnels.trackEvent(
                    eventType = SchemeStatSak.TypeRegistrationItem.EventType.AUTH_START,
                    screenTo = SchemeStatSak.EventScreen.AUTH_QR_CODE
                )

                // Cancelling the previous attempt keeps at most one QR poll and one timeout timer
                // running.
                job?.cancel()

                // The SupervisorJob in the context becomes this coroutine's parent. A failure
                // here, including one thrown by the timeout child, is therefore not passed upward
                // and goes to exceptionHandler.
                job = launch(exceptionHandler + SupervisorJob()) {
                    var qrCounter = 0

                    // Null unless the toggle is enabled and its JSON has auth_timeout_ms. When it
                    // is null, no timeout is started.
                    val timeRes = FeatureToggles
                        .getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH)
                        .takeIf { it?.isEnabled() == true }
                        ?.getJson()
                        ?.takeIf { it.has("auth_timeout_ms") }
                        ?.optLong("auth_timeout_ms")

                    timeRes?.let {
                        // Runs as a child of the attempt. When it throws, the whole attempt is
                        // cancelled, QR collection included, and the exception reaches
                        // exceptionHandler.
                        launch {
                            delay(it)
                            throw AuthTimeExceededException(it)
                        }
                    }

                    // collectLatest cancels the token check for the previous QR code as soon as a
                    // new code arrives.
                    qrCodeUseCase.getQrCodeFlow(3)
                        .collectLatest {
                        // Counts the QR codes shown in this attempt and picks the wait used for
                        // token checking. The first code gets 3 s (3000 ms), the second 5 s and
                        // the third 8 s. Any later code falls back to the last entry, 8 s.
                        qrCounter++
                        patch(TvEmbeddedAuthMessage.Loaded(it))

                        val token = qrCodeUseCase.runTokenChecking(
                            qrCode = it,
                            millisFromLastRequest = TimeUnit.SECONDS.toMillis(
                                RETRY_DELAYS_SECONDS.getOrElse(qrCounter - 1) {
                                    RETRY_DELAYS_SECONDS.last()
                                }
                            )
                        )
                        // Shown while the confirmed token is used to log in.
                        patch(TvEmbeddedAuthMessage.LoadingAccount(it))
                        loginUseCase.login(token)

                        patch(TvEmbeddedAuthMessage.Loaded(it))
                        /** Аналитика. Успешная авторизация*/
                        RegistrationFunnels.trackEvent(
                            eventType = SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_QR_CODE,
                            screenTo = SchemeStatSak.EventScreen.NOWHERE
                        )
                        // Tells the host to leave the screen. Cancelling the job afterwards stops
                        // the flow from delivering more QR codes.
                        mutableEffects.emit(TvEmbeddedAuthEffect.GoBack)
                        job?.cancel()
                        job = null
                    }
                }
            }

            TvEmbeddedAuthAction.GoBack -> {
                // emit suspends, so it needs a coroutine. The analytics call comes first, so the
                // screen change is recorded before the navigation effect.
                launch {
                    RegistrationFunnels.trackScreenChanged(
                        SchemeStatSak.EventScreen.AUTH_QR_CODE,
                        SchemeStatSak.EventScreen.NOWHERE
                    )
                    mutableEffects.emit(TvEmbeddedAuthEffect.GoBack)
                }
            }
        }
    }

    /**
     * Receives the uncaught exceptions that end a LoadQr attempt and logs each one before mapping
     * it to an outcome.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        EventTracking.logException(e)
        when (e) {
            is AuthTimeExceededException -> launch {
                RegistrationFunnels.trackScreenEvent(
                    SchemeStatSak.EventScreen.AUTH_QR_CODE,
                    SchemeStatSak.EventScreen.NOWHERE,
                    event = SchemeStatSak.TypeRegistrationItem.EventType.TRY_AGAIN
                )
                mutableEffects.emit(TvEmbeddedAuthEffect.GoBack)
                job?.cancel()
                job = null
            }

            is TokenCheckingException -> when (e.tokenStatus) {
                // A declined code restarts the attempt with a new QR code instead of showing an
                // error.
                TvAuthCodeStatus.DECLINED -> dispatch(TvEmbeddedAuthAction.LoadQr)
                // An expired code ends in the Error state. restartAuth can then start a new
                // attempt.
                TvAuthCodeStatus.EXPIRED -> {
                    RegistrationFunnels.trackScreenEvent(
                        SchemeStatSak.EventScreen.AUTH_QR_CODE,
                        null,
                        event = SchemeStatSak.TypeRegistrationItem.EventType.QR_CODE_EXPIRED,
                    )

                    patch(TvEmbeddedAuthMessage.Error)
                }

                else -> patch(TvEmbeddedAuthMessage.Error)
            }

            is VKApiExecutionException -> {
                // Server-side API failures get their own analytics event before the Error state.
                RegistrationFunnels.trackEvent(
                    SchemeStatSak.TypeRegistrationItem.EventType.COMMON_SERVER_ERROR
                )
                patch(TvEmbeddedAuthMessage.Error)
            }

            else -> {
                patch(TvEmbeddedAuthMessage.Error)
            }
        }
    }

    override fun onDestroy() {
        // Undoes the DisplayTypeHolder.set call made by LoadQr, before the base teardown.
        DisplayTypeHolder.set(null)
        super.onDestroy()
    }

    /**
     * Public entry point that starts a new attempt and cancels any attempt still running.
     */
    fun restartAuth() {
        dispatch(TvEmbeddedAuthAction.LoadQr)
    }

    class Factory(private val displayType: TvEmbeddedAuthContentDisplayType) :
        FeatureFactory<TvEmbeddedAuthFeature, TvEmbeddedAuthState>, Injectable {

        /**
         * Resolved again on every read, and createFeature reads it twice.
         */
        val component: TvEmbeddedAuthComponent
            get() = Di.resolve(
                context = storedContext(),
                selector = TvEmbeddedAuthComponent::class
            )

        override fun createFeature(state: TvEmbeddedAuthState?): TvEmbeddedAuthFeature {
            return TvEmbeddedAuthFeature(
                state = state,
                qrCodeUseCase = component.qrCodeUseCase,
                loginUseCase = component.loginUseCase,
                displayType = displayType
            )
        }
    }

    private companion object {
        /**
         * Seconds to wait between token checks, indexed by how many QR codes this attempt has
         * seen.
         */
        val RETRY_DELAYS_SECONDS = arrayOf(3L, 5L, 8L)
    }
}
