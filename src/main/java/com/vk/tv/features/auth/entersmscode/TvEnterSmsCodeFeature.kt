/*
 * Runs the SMS-code step of phone login on TV. UI events come into onAction, which posts effects
 * to the presenter and starts repository calls. A code of full length is confirmed with the
 * repository, and the sid it returns is built into an auth state and authenticated. Each auth
 * result is then looked up as a TV account before ShowAuthUserScreen is posted. Every failure from
 * these coroutines passes through one ExceptionHandler, which either reports an error or continues
 * through the JalsaVel or silent-token path; both paths end in handleAuthResult. LoginConfirmed
 * later stores whatever auth result and account the state holds at that moment.
 */
package com.vk.tv.features.auth.entersmscode

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.exceptions.AuthException
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.utils.toSecondsLong
import authbridge.JalsaVelProvider
import com.vk.tv.base.auth.TvAuthBridge
import statistics.TvAnalytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import feature.BaseFeature
import app.tv.repository.VkAuthRepository
import jalsavel.JalsaVelResult
import callbacks.AudioSearchCallbacks
import com.vk.superapp.api.states.VkAuthState
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.JalsaVelSource
import com.vk.dto.common.id.UserId
import com.vk.mvi.compose.common.FeatureFactory
import di.diScope
import silentinfo.JalsaVelInfoFactory
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodePresenter
import kotlinx.coroutines.flow.filterNotNull

/**
 * A non-null savedState replaces the initial state built from these arguments. However,
 * validateCode and validatePhoneAgain still send the constructor's sid and phoneNumber, not the
 * values held in state.
 */
internal class TvEnterSmsCodeFeature(
    savedState: TvEnterSmsCodeState?,
    private val sid: String,
    private val phoneNumber: String,
    private val codeLength: Int,
    private val authRepository: VkAuthRepository,
    private val tvAuthBridge: TvAuthBridge,
    private val delaySeconds: Int,
    val validationType: VkAuthValidatePhoneResult.ValidationType,
) : BaseFeature<
    TvEnterSmsCodeViewState,
    TvEnterSmsCodeState,
    TvEnterSmsCodeUiEvent,
    TvEnterSmsCodeAction
>(
    null,
    TvEnterSmsCodePresenter(
        savedState ?: TvEnterSmsCodeState(
            phoneNumber = phoneNumber,
            sid = sid,
            codeLength = codeLength,
            delaySeconds = delaySeconds,
            validationType = validationType,
        ),
    ),
) {

    // A single handler instance is shared by the launches and launchIn calls below, so their
    // failures all take the same routing.
    private val exceptionHandler = ExceptionHandler()
    private val analytics = TvAnalytics()

    init {
        // Screen-open analytics fire once per feature instance, during construction and before any
        // UI event.
        analytics.trackScreenOpened(validationType)
    }

    override fun onAction(state: TvEnterSmsCodeState, action: TvEnterSmsCodeUiEvent) {
        when (action) {
            is TvEnterSmsCodeUiEvent.ChangeInputtedCode -> {
                // Each change is echoed to the state before the length check, so partial input
                // still shows.
                postEffect(TvEnterSmsCodeAction.ChangeCodeInput(action.code))
                // A code is submitted only when its length exactly matches the state's codeLength.
                // Shorter or longer input is only echoed back to the UI.
                if (action.code.length == state.codeLength) {
                    validateCode(action.code)
                }
            }

            is TvEnterSmsCodeUiEvent.SmsCodeScreenShown -> {
                analytics.trackCodeScreenShown(validationType)
            }

            is TvEnterSmsCodeUiEvent.OnRetryClick -> validatePhoneAgain()
            is TvEnterSmsCodeUiEvent.LoginConfirmed -> {
                analytics.trackAuthConfirmed(validationType)
                authConfirmed()
            }
            is TvEnterSmsCodeUiEvent.OnBackClick -> {
                analytics.trackClose(validationType)
            }
            else -> {}
        }
    }

    // Posts ValidateInProcess first so the UI can show progress, then confirms the code. Any
    // exception from the confirm or the authentication lands in exceptionHandler.
    private fun validateCode(code: String) {
        postEffect(TvEnterSmsCodeAction.ValidateInProcess)
        launch(Dispatchers.IO + exceptionHandler) {
            withContext(Dispatchers.IO) {
                val response = authRepository.validatePhoneConfirm(
                    sid = sid,
                    phone = phoneNumber.filter { it.isDigit() },
                    code = code
                )
                // The sid from the confirm response, not the constructor sid, goes into the auth
                // state.
                val authState = VkAuthState.e.e(response.sid, phoneNumber, true, true)
                // The flow is collected in the surrounding coroutine, so each non-null result
                // starts its own handleAuthResult.
                authRepository.authenticate(authState, tvAuthBridge)
                    .filterNotNull()
                    .flowOn(Dispatchers.IO)
                    .onEach { handleAuthResult(it) }
                    .launchIn(this + exceptionHandler)
            }
        }
    }

    // Resends the code. The flow is launched directly in the feature's scope rather than inside a
    // launched coroutine.
    private fun validatePhoneAgain() {
        postEffect(TvEnterSmsCodeAction.RequestCodeAgain)
        val phoneNumber = this.phoneNumber.filter { it.isDigit() }
        authRepository.validatePhone(phoneNumber, sid)
            .flowOn(Dispatchers.IO)
            .onEach {
                // A zero length from the server falls back to DEFAULT_CODE_LENGTH: 0 becomes 6,
                // and 4 stays 4.
                val codeLength = it.codeLength.takeIf { it != 0 } ?: DEFAULT_CODE_LENGTH
                val validationType = it.validationType
                analytics.trackCodeResent(validationType)
                // The new sid, length, delay in seconds and validation type go into the state.
                // Later submits are still checked against state.codeLength.
                postEffect(TvEnterSmsCodeAction.CodeReceivedAgain(it.sid, codeLength, toSecondsLong(it.delayMillis), validationType))
            }
            .launchIn(this + exceptionHandler)
    }

    // Runs on IO, and each step is skipped when its state field is null. LoginConfirmed is posted
    // on Main after both steps, even when both fields were null.
    private fun authConfirmed() {
        launch(Dispatchers.IO) {
            state.value.authResult?.let {
                // The session is written before the account is set and login is notified.
                tvAuthBridge.storeSession(it.uid, it.accessToken, "", 0, System.currentTimeMillis())
            }
            state.value.tvAccount?.let {
                tvAuthBridge.account = it
                tvAuthBridge.notifyLoginAsync()
            }
            withContext(Dispatchers.Main) {
                postEffect(TvEnterSmsCodeAction.LoginConfirmed)
            }
        }
    }

    // Each non-null account is paired with the auth result that produced it, so onAuthSucceeded
    // receives both. A null account emits nothing, and the screen keeps its current state.
    private fun handleAuthResult(authResult: AuthResult) {
        authRepository.getTvAccount(authResult.uid)
            .filterNotNull()
            .flowOn(Dispatchers.IO)
            .map { result ->
                result to authResult
            }
            .onEach { (accountResult, authResult) ->
                onAuthSucceeded(authResult, accountResult)
            }
            .launchIn(this + exceptionHandler)
    }

    // Builds the info from the exception's token, uuid and additional info, then authorizes with
    // the BY_LOGIN source.
    private fun handleJalsaVelException(exception: AuthException.NeedJalsaVelException) {
        launch(Dispatchers.IO + exceptionHandler) {
            val info = JalsaVelInfoFactory.create(
                token = exception.token,
                uuid = exception.uuid,
                additionalInfo = exception.additionalInfo,
            )
            when (val authResult = JalsaVelProvider().authorize(info, null, JalsaVelSource.BY_LOGIN)) {
                is JalsaVelResult.Outcome.Success -> {
                    // On success, the returned token and user id are wrapped into an AuthResult
                    // whose second argument is null. It then continues exactly like a normal
                    // authentication.
                    handleAuthResult(
                        AuthResult(
                            authResult.accessToken,
                            null,
                            UserId(authResult.userId),
                        ),
                    )
                }
                is JalsaVelResult.Outcome.Failure -> {
                    postEffect(TvEnterSmsCodeAction.ValidateError(authResult.errorMessage))
                }
            }
        }
    }

    // Authenticates again with the auth state carried by the exception. Its results follow the
    // same path as a confirmed code, and its failures return to the same handler.
    private fun checkSilentToken(exception: AuthException.NeedCheckSilentTokenException) {
        launch(Dispatchers.IO + exceptionHandler) {
            authRepository.authenticate(exception.authState, tvAuthBridge)
                .filterNotNull()
                .flowOn(Dispatchers.IO)
                .onEach { handleAuthResult(it) }
                .launchIn(this + exceptionHandler)
        }
    }

    // Analytics for success and login completion are sent before the screen effect carrying the
    // account and auth result.
    private fun onAuthSucceeded(authResult: AuthResult, accountResult: TvAccount) {
        analytics.trackAuthSuccess(validationType)
        analytics.trackLoginCompleted()
        postEffect(TvEnterSmsCodeAction.ShowAuthUserScreen(accountResult, authResult))
    }

    // Routes every failure from the feature's coroutines. Two auth exceptions switch to the
    // silent-auth paths instead of reporting an error. Any exception not matched here is
    // printed and reported with an Error effect.
    inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is VKApiExecutionException -> {
                    // Only VK_API_ERROR_WRONG_CODE is tracked as a wrong code, and every other API
                    // error is tracked as an auth error. Both cases show the API's errorMsg.
                    if (exception.code == VK_API_ERROR_WRONG_CODE) {
                        analytics.trackWrongCode(
                            validationType = validationType,
                        )
                    } else {
                        analytics.trackAuthError(
                            validationType = validationType,
                        )
                    }
                    postEffect(TvEnterSmsCodeAction.ValidateError(exception.errorMsg))
                }
                is AuthException.NeedJalsaVelException -> {
                    handleJalsaVelException(exception)
                }

                is AuthException.NeedCheckSilentTokenException -> {
                    checkSilentToken(exception)
                }

                else -> {
                    exception.printStackTrace()
                    // When the exception has no message, its toString() text is shown instead.
                    postEffect(TvEnterSmsCodeAction.ValidateError(exception.message ?: exception.toString()))
                }
            }
        }
    }

    // Keeps the arguments needed to build a new or restored feature. The repository and bridge are
    // taken from the DI scope each time createFeature runs.
    class Factory(
        private val sid: String,
        private val phoneNumber: String,
        private val codeLength: Int,
        private val delaySeconds: Int,
        private val validationType: VkAuthValidatePhoneResult.ValidationType,
    ) : FeatureFactory<TvEnterSmsCodeFeature, TvEnterSmsCodeState>,
        AudioSearchCallbacks {
        /**
         * This is a getter, so the component is looked up in diScope on every access rather than
         * cached.
         */
        private val repositoryComponent: TvRepositoryComponent
            get() = diScope(this).getComponent(TvRepositoryComponent::class) as TvRepositoryComponent

        val bridgeComponent: TvBridgeComponent
            get() = diScope(this).getComponent(TvBridgeComponent::class) as TvBridgeComponent

        override fun createFeature(savedState: TvEnterSmsCodeState?): TvEnterSmsCodeFeature {
            return TvEnterSmsCodeFeature(
                savedState = savedState,
                sid = sid,
                phoneNumber = phoneNumber,
                codeLength = codeLength,
                delaySeconds = delaySeconds,
                authRepository = repositoryComponent.rxTvAuthRepository,
                tvAuthBridge = bridgeComponent.authBridge,
                validationType = validationType,
            )
        }
    }

    private companion object {
        /**
         * Compared against VKApiExecutionException.code in ExceptionHandler to tell a wrong code
         * from other API errors.
         */
        private const val VK_API_ERROR_WRONG_CODE = 103
        /**
         * Used only when a resend response reports a code length of zero.
         */
        private const val DEFAULT_CODE_LENGTH = 6
    }
}
