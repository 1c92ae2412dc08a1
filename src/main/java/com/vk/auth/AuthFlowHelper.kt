/*
 * Wraps the phone-validation call and the sign-up and auth screen routing behind one stateless
 * object. validatePhone sends a ValidationInfo to the auth API through the UI router bridge and
 * records each result's validation type in registration statistics. It then attaches the caller's
 * ValidationCallbacks as stream hooks. The route methods take several optional payloads and open
 * the first non-null one on the given router or navigator. The payload classes only carry the
 * arguments those navigator calls need.
 */
package com.vk.auth

import android.content.Context
import android.util.Log
import app.connect.SuperappBridgeRegistry
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.AuthResultSender
import com.vk.auth.main.SignUpNavigator
import com.vk.auth.main.SignUpRouter
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.validation.ValidatePhoneNavigator
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.registration.funnels.RegistrationStat
import com.vk.registration.funnels.trackRegistrationFlow
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

object AuthFlowHelper {
        /**
         * Throws NullPointerException if no UI router bridge is registered. The API call takes the
         * fields in a different order than ValidationInfo declares them (voice third, allowPush
         * and allowEmail last), so keep this argument list in step with the API signature.
         * onValidationError runs on subscription and receives the Disposable; onCancel runs on
         * disposal.
         */
        fun validatePhone(info: ValidationInfo, callbacks: ValidationCallbacks = ValidationCallbacks()): Observable<VkAuthValidatePhoneResult> {
            // The registration funnel sees every result before the caller's callbacks run
            return trackRegistrationFlow(
                SuperappBridgeRegistry.uiRouterBridge!!.getAuthApi().validatePhone(info.sid, info.phone, info.voice, info.libverifySupport, info.forceRemoveAccessToken, info.disablePartial, info.allowPush, info.allowEmail)
                    .doOnNext { result: VkAuthValidatePhoneResult -> RegistrationStat.trackValidationType(result.validationType) }
            ).doOnNext(callbacks.onSuccess).doOnError(callbacks.onError).doOnSubscribe(callbacks.onValidationError).doOnDispose(callbacks.onCancel)
        }

        fun createLibverifyScreen(context: Context, sid: String, phone: VkAuthValidatePhoneResult, isSwitchLoginForm: Boolean = false, isSupportSaveToken: Boolean = false, isRestrictedLibverify: Boolean = false): LibverifyScreenData {
            return LibverifyScreenData.Companion.create(context, sid, phone, isSwitchLoginForm, isSupportSaveToken, isRestrictedLibverify)
        }

        fun sendAuthResult(sender: AuthResultSender, payload: CountryPhoneResult) {
            sender.send(payload.country, payload.phone, payload.result)
        }

        /**
         * Only one screen opens even if several payloads are passed: libverify wins over
         * verification, which wins over route. For example, passing both libverify and route opens
         * only the libverify screen. With all three null nothing opens and an error is logged
         * under the tag AuthFlowHelper.
         */
        fun routeSignUpPayload(router: SignUpRouter, libverify: LibverifyScreenData? = null, verification: VerificationScreenData? = null, route: VkValidatePhoneRouterInfo? = null) {
            if (libverify != null) {
                router.openLibverify(libverify)
            } else if (verification != null) {
                router.openVerification(verification)
            } else if (route != null) {
                router.openValidatePhone(route)
            } else {
                Log.e(AuthFlowHelper::class.simpleName, "payload is null")
            }
        }

        /**
         * Follows the same first-non-null rule as routeSignUpPayload, in the order
         * authStatePayload, libverifyEnterPhone, confirmOtp.
         */
        fun routeAuthPayload(navigator: SignUpNavigator, authStatePayload: AuthStatePayload? = null, libverifyEnterPhone: LibverifyScreenData.Auth? = null, confirmOtp: CodePayload? = null) {
            if (authStatePayload != null) {
                navigator.openAuthStateVerification(authStatePayload.authState, authStatePayload.phone, authStatePayload.sid, authStatePayload.codeState, authStatePayload.isSwitchLoginForm)
            } else if (libverifyEnterPhone != null) {
                navigator.openLibverify(libverifyEnterPhone)
            } else if (confirmOtp != null) {
                navigator.openCodeConfirmation(confirmOtp.sid, confirmOtp.phone, confirmOtp.hash, confirmOtp.allowPush, confirmOtp.codeState, confirmOtp.allowEmail)
            } else {
                Log.e(AuthFlowHelper::class.simpleName, "payload is null")
            }
        }

        fun validateRouterInfo(router: ValidationRouter, info: VkValidateRouterInfo, popularFlag: Boolean = false) {
            router.routeToValidate(info, popularFlag)
        }

        fun submitValidation(router: ValidatePhoneNavigator, info: VkValidatePhoneRouterInfo) {
            router.openValidatePhone(info)
        }

        /**
         * A null, empty or whitespace-only phone such as "  " returns false without reading the
         * config; otherwise the result is whatever the libverify info in the internal config
         * reports.
         */
        fun isLibverifySupported(phone: String?): Boolean {
            return phone != null && phone.isNotBlank() && AuthInternalProvider.getConfig().getLibverifyInfo().isSupported()
        }

    /**
     * libverifySupport is derived from phone at construction, so ValidationInfo(sid) with no phone
     * gets false. copy(phone = ...) keeps the old libverifySupport instead of recomputing it,
     * because a data-class copy passes the current value for every omitted field.
     */
    data class ValidationInfo constructor(
        val sid: String?,
        val phone: String? = null,
        val libverifySupport: Boolean = AuthFlowHelper.isLibverifySupported(phone),
        val allowPush: Boolean = false,
        val allowEmail: Boolean = false,
        val voice: Boolean = false,
        val forceRemoveAccessToken: Boolean = true,
        val disablePartial: Boolean = false)

    /**
     * Every hook defaults to a no-op, so callers pass only the ones they need, by name.
     */
    class ValidationCallbacks {
        val onSuccess: (VkAuthValidatePhoneResult) -> Unit

        val onError: (Throwable) -> Unit

        val onValidationError: (Disposable) -> Unit

        val onCancel: () -> Unit

        constructor(onSuccess: (VkAuthValidatePhoneResult) -> Unit = {}, onError: (Throwable) -> Unit = {}, onValidationError: (Disposable) -> Unit = {}, onCancel: () -> Unit = {}) {
            this.onSuccess = onSuccess
            this.onError = onError
            this.onValidationError = onValidationError
            this.onCancel = onCancel
        }

    }

    class AuthStatePayload constructor(
        val authState: VkAuthState,
        val phone: String,
        val sid: String,
        val codeState: CodeState,
        val isSwitchLoginForm: Boolean,
        val extra: String = "")

    /**
     * Holds the arguments of navigator.openCodeConfirmation; allowEmail defaults to false.
     */
    class CodePayload constructor(
        val sid: String,
        val phone: String,
        val hash: String,
        val allowPush: Boolean,
        val codeState: CodeState,
        val allowEmail: Boolean = false)

    /**
     * Groups the three values that sendAuthResult hands to AuthResultSender.send, in country,
     * phone, result order.
     */
    class CountryPhoneResult constructor(
        val country: Country,
        val phone: String,
        val result: VkAuthValidatePhoneResult)

}
