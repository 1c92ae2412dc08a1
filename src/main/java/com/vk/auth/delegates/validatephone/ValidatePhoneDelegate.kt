/*
 * Runs a phone validation request for the given verification data and opens the validation screen
 * on success. Progress is shown while the request runs; errors are mapped to a message and shown
 * as either a VK error or a blocked error, and the caller's AuthCallback always receives the
 * throwable. On success the verification data gets the new sid and result, a one-time sign-up
 * listener forwards back or auth success to the callback, and the navigator then opens the screen.
 */
package com.vk.auth.delegates.validatephone

import apierror.CommonError
import app.auth.callback.AuthCallback
import autherror.AuthErrorMapper
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthFlowHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.RxErrorHandler
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.ExtendedSignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.validation.ValidatePhoneNavigator
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.log.L as AppLogger
import errorhandler.CommonApiErrorHandler
import errorhandlers.ApiErrorHandlers
import app.result.ResultBase

/**
 * Delegate for starting auth processes when phone should be validated by some reason
 */
class ValidatePhoneDelegate(
    private val view: ValidatePhoneView,
    private val validationChecker: ValidatePhoneNavigator
) : RxErrorHandler {

    /**
     * The error handler is created by the view on first access of api and reused afterwards.
     */
    private val lazyPhoneValidationApi: Lazy<CommonApiErrorHandler> = lazy { view.createCommonApiErrorHandler() }

    override val api: CommonApiErrorHandler
        get() = lazyPhoneValidationApi.value

    /**
     * Returns whatever subscribeSingle returns for this request; success, error and an empty
     * result each go to a different handler below.
     */
    fun validatePhone(
        data: VerificationScreenData,
        info: VkAuthMetaInfo,
        hasExistingAuthProcess: Boolean,
        callback: AuthCallback = AuthCallback.createDefault()
    ): pa0.c_2 {
        return AuthFlowHelper.validatePhone(
            info = AuthFlowHelper.ValidationInfo(
                sid = data.sid,
                phone = data.phone,
                isAuthRequired = true,
                isValidationFlow = true
            ),
            callbacks = AuthFlowHelper.ValidationCallbacks(
                onSubscribe = {
                    view.setProgressVisible(true)
                },
                onTerminate = {
                    view.setProgressVisible(false)
                }
            )
        ).subscribeSingle(
            onSuccess = {
                openValidationScreen(data, it, info, hasExistingAuthProcess, callback)
            },
            onError = {
                processValidationError(it, callback)
            },
            errorHandler = ApiErrorHandlers(onEmptyResult = { handleVkErrorResult(it) })
        )
    }

    private fun processValidationError(error: CommonError, callback: AuthCallback) {
        val commonError = error.throwable
        // The mapped result is shown through error.handle, and callback.onError is called
        // afterwards in both branches.
        AppLogger.warn("[VkValidatePhoneDelegate] phone validation failed")
        val errorResult = AuthErrorMapper.mapError(AuthInternalProvider.instance.context, commonError)
        // The branch is chosen only by a VKApiExecutionException whose g() equals 1000; every
        // other throwable shows the blocked error.
        if (commonError is VKApiExecutionException && commonError.g() == 1000) {
            error.handle { view.showVkError(errorResult) }
        } else {
            error.handle { view.showBlockedError(errorResult) }
        }
        callback.onError(commonError)
    }

    private fun openValidationScreen(
        data: VerificationScreenData,
        result: VkAuthValidatePhoneResult,
        info: VkAuthMetaInfo,
        hasExistingAuthProcess: Boolean,
        callback: AuthCallback
    ) {
        // The sid and result are stored on data first, so the sid read into the router info below
        // is the new one.
        data.updateSid(result.sid)
        data.updateValidationResult(result)
        val phone = data.phone
        // Libverify screen data is built only when a phone is known; otherwise phoneData is null.
        val phoneMask = if (phone != null) {
            AuthFlowHelper.createLibverifyScreen(
                context = AuthInternalProvider.instance.context,
                phoneMask = phone,
                libverifyTokenInfo = result
            )
        } else {
            null
        }
        val validatePhoneRouterInfo = VkValidatePhoneRouterInfo(
            validationRequired = hasExistingAuthProcess,
            validationData = data,
            sid = data.sid,
            phoneData = phoneMask,
            vkAuthMetaInfo = info
        )
        // The listener removes itself on the first back or auth success, so the callback gets at
        // most one of these outcomes per validation.
        SignUpLibrary.addListener(object : ExtendedSignUpCallbacks {
            override fun onBack() {
                SignUpLibrary.removeListener(this)
                callback.onSuccess()
            }

            override fun onAuthSuccess(authResult: AuthResult) {
                SignUpLibrary.removeListener(this)
                callback.onSuccess(authResult)
            }
        })
        // The listener is registered before the screen is opened, so events from that screen are
        // not missed.
        AuthFlowHelper.submitValidation(validationChecker, validatePhoneRouterInfo)
    }

    /**
     * The empty result's name is used as the error text, with all three flags false.
     */
    private fun handleVkErrorResult(result: ResultBase.EmptyResult) {
        view.showVkError(
            AuthErrorMapper.ErrorResult(result.name, false, false, false)
        )
    }

    companion object

}
