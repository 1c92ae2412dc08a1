package com.vk.auth.verification.otp

import android.content.Intent
import android.os.Bundle
import app.connect.SuperappBridgeRegistry
import basecheck.BaseCheckFragment
import com.vk.auth.AuthHelper
import com.vk.auth.verification.base.BaseCodeCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.states.VkAuthState
import otpcheck.OtpPresenter
import otpcheck.OtpView

/**
 * The one-time code check: the typed code is confirmed with the server for the screen's validation
 * session; when the check is the second factor of a sign-in, that sign-in is then finished and the
 * screen closes.
 */
class OTPCheckPresenter(
    initInfo: BaseCheckFragment.InitInfo,
    initBundle: Bundle?,
    private val authStateProvider: () -> VkAuthState?,
    private val phoneCover: String,
    private val startActivityForResult: (Intent, Int) -> Unit
) : BaseCodeCheckPresenter<OtpView>(initInfo.codeState, initBundle, initInfo.presenterInfo), OtpPresenter {

    private val validationSid = initInfo.validationSid

    /** The raw phone the code was sent to, where the flow knows it. */
    private val phone: String?
        get() = when (val i = info) {
            is CheckPresenterInfo.Validation -> i.phone
            is CheckPresenterInfo.SignUp -> i.screenData.phone
            is CheckPresenterInfo.PasswordLessAuth -> i.screenData.phone
            is CheckPresenterInfo.Auth -> null
        }

    override fun attachView(view: OtpView) {
        super.attachView(view)
        showPhone(phoneCover)
    }

    override fun submitCode(code: String) {
        super.submitCode(code)
        addDisposable(
            subscribeWithConfig(
                observable = SuperappBridgeRegistry.routerBridge.getAuthApi()
                    .validatePhoneConfirm(validationSid, phone, code).withProgress(),
                successAction = { onValidationSuccess(it) },
                errorActionWithErrorsHandling = { onValidationError(phone, it) }
            )
        )
    }

    override fun onValidationSuccess(response: VkAuthConfirmResponse) {
        super.onValidationSuccess(response)
        val state = authStateProvider() ?: return
        addDisposable(
            AuthHelper.authWithState(context, state).subscribe(
                { view?.closeScreen() },
                { view?.showCustomError(it.message.orEmpty()) }
            )
        )
    }
}
