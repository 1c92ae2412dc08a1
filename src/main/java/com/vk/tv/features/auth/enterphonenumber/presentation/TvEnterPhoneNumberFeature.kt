/*
 * View model for the phone-number login step; it turns screen actions into state patches for the
 * reducer and, on proceed, launches a phone validation request. Proceed first patches an
 * in-progress state, then strips non-digits and collects the repository flow with the request
 * running on the IO dispatcher. Each result patches either a QR-validation state or a success
 * state with session data. A VKApiExecutionException goes to the exception handler instead, which
 * patches a full-screen error for codes 9, 1129, 1108 and 1112, or an inline error when the
 * message is non-empty. Back and QR clicks only log statistics, and the first number edit logs one
 * interaction event.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import androidx.lifecycle.viewModelScope
import app.holder.Injectable
import app.tv.repository.VkAuthRepository
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseViewModel
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.auth.byphonenumber.AuthByPhoneStatsLogger
import com.vk.tv.utils.toSecondsLong
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import com.vk.tv.features.auth.enterphonenumber.presentation.TvEnterPhoneNumberViewState
import com.vk.tv.features.auth.enterphonenumber.presentation.EnterPhoneNumberAction2

/**
 * A null saved state starts the reducer from a default TvEnterPhoneNumberState.
 */
internal class TvEnterPhoneNumberFeature(
    state: TvEnterPhoneNumberState?,
    private val authRepository: VkAuthRepository
) : BaseViewModel<TvEnterPhoneNumberViewState, TvEnterPhoneNumberState, EnterPhoneNumberAction, EnterPhoneNumberAction2>(
    null,
    store = EnterPhoneNumberReducer(state ?: TvEnterPhoneNumberState()),
){

    /**
     * Only VKApiExecutionException yields a patch; other failures change no state.
     * statsLogger is read only when the handler runs, after construction.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            if (throwable is VKApiExecutionException) {
                // Codes 9, 1129, 1108 and 1112 get a full-screen error instead of an inline one.
                if(isRetryableError(throwable.code)) {
                    patch(
                        EnterPhoneNumberAction2.ValidateError(
                            isFullScreenError = true,
                            errorText = throwable.errorMsg,
                            errorCode = throwable.code
                        )
                    )

                    statsLogger.logFastJalsaVelProceed()
                } else {
                    // A non-retryable error with an empty message produces no patch and no log, so
                    // the in-process state set before the request is left as it was.
                    if (throwable.errorMsg.isNotEmpty()) {
                        patch(
                            EnterPhoneNumberAction2.ValidateError(
                                isFullScreenError = false,
                                errorText = throwable.errorMsg,
                                errorCode = throwable.code
                            )
                        )

                        statsLogger.logIncorrectPhoneNumber()
                    }
                }
            }
        }

    private val statsLogger: AuthByPhoneStatsLogger = AuthByPhoneStatsLogger()
    /**
     * Guards the one-time input-interaction log; it is kept only in this instance, not in the
     * saved state.
     */
    private var firstAttempt = true
    private val routes: EventChannel<EnterPhoneNumberRoute> = LifecycleBoundSubject.create()

    /**
     * Logs a statistics event once per feature instance, at creation, before any action is
     * handled.
     */
    init {
        statsLogger.logAuthorizationPhoneProceed()
    }

    override fun handleAction(
        state: TvEnterPhoneNumberState,
        action: EnterPhoneNumberAction
    ) {
        when (action) {
            is EnterPhoneNumberAction.OnClickProceed -> {
                // Patched before the request starts, so the state shows pending validation before
                // any result or error arrives.
                patch(EnterPhoneNumberAction2.ValidateInProcess)
                // Validates the number held in the state passed to this call.
                validateNumber(state.phoneNumber)
            }

            is EnterPhoneNumberAction.OnClickBack -> {
                statsLogger.logAuthorizationPhoneReturn()
            }

            is EnterPhoneNumberAction.ChangeNumber -> {
                patch(EnterPhoneNumberAction2.ChangeNumber(action.newNumber))

                if(firstAttempt) {
                    statsLogger.logInputNumberInteraction()
                    firstAttempt = false
                }
            }

            is EnterPhoneNumberAction.OnAuthByQRClicked -> {
                statsLogger.logFastJalsaVelError()
            }
        }
    }

    /**
     * A null code matches no case and is treated as not retryable.
     */
    private fun isRetryableError(code: Int?): Boolean {
        return when (code) {
            9, 1129, 1108, 1112 -> true
            else -> false
        }
    }

    private fun validateNumber(phoneNumber: String) {
        // Example: "+7 (912) 345" becomes "7912345". Only the digits go to the API, while the
        // success patch keeps the original formatted string.
        val cleanedPhone = phoneNumber.filter { it.isDigit() }

        // flowOn(Dispatchers.IO) moves the upstream request off the main thread; onEach and its
        // patches run in the viewModelScope context.
        authRepository.validatePhone(cleanedPhone)
            .flowOn(Dispatchers.IO)
            .onEach { data ->
                if (data.isValidationByQr) {
                    patch(
                        EnterPhoneNumberAction2.ValidateByQR
                    )
                } else {
                    patch(
                        EnterPhoneNumberAction2.ValidateSucceed(
                            sid = data.sid,
                            phoneNumber = phoneNumber,
                            codeLength = data.codeLength,
                            delaySeconds = toSecondsLong(data.delayMillis),
                            validationType = data.validationType
                        )
                    )
                }
            }
            .launchIn(viewModelScope + exceptionHandler)
    }

    /**
     * Builds the feature and passes any restored state through unchanged.
     */
    internal class EnterPhoneNumberFeatureFactory : FeatureFactory<TvEnterPhoneNumberFeature, TvEnterPhoneNumberState>, Injectable {
        override fun createFeature(state: TvEnterPhoneNumberState?): TvEnterPhoneNumberFeature {
            return TvEnterPhoneNumberFeature(
                state,
                this.getRepositoryComponent().rxTvAuthRepository
            )
        }

        /**
         * Resolves the component from the stored context on every call; nothing is cached in the
         * factory.
         */
        private fun getRepositoryComponent(): TvRepositoryComponent =
            Di.resolve(storedContext(), TvRepositoryComponent::class)
     }
}
