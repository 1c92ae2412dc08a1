package com.vk.auth.verification.libverify

import android.os.Bundle
import app.connect.SuperappBridgeRegistry
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.verification.base.BaseCodeCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState

/**
 * The libverify step's presenter. The libverify SDK that would read the code by itself is not on
 * this device, so the user types the SMS code, and it is confirmed with the server for the
 * screen's validation session; the screen shows the phone the code went to.
 */
class LibverifyPresenter(
    codeState: CodeState,
    savedInstanceState: Bundle?,
    private val screenData: LibverifyScreenData?
) : BaseCodeCheckPresenter<LibverifyView>(
    codeState,
    savedInstanceState,
    screenData?.checkPresenterInfo ?: CheckPresenterInfo.Validation(phone = null, isAuth = false)
), LibverifyPresenter2 {

    override fun attachView(view: LibverifyView) {
        super.attachView(view)
        screenData?.let { showPhone(it.phone) }
    }

    /** Without screen data there is no session to confirm the code for, and nothing is sent. */
    override fun submitCode(code: String) {
        super.submitCode(code)
        val data = screenData ?: return
        addDisposable(
            subscribeWithConfig(
                observable = SuperappBridgeRegistry.routerBridge.getAuthApi()
                    .validatePhoneConfirm(data.sid, data.phone, code).withProgress(),
                successAction = { onValidationSuccess(it) },
                errorActionWithErrorsHandling = { onValidationError(data.phone, it) }
            )
        )
    }
}
