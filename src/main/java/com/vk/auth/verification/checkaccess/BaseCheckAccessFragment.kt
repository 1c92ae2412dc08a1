/*
 * Base fragment for the check-access code screen. It builds a CheckAccessPresenterImpl from the
 * arguments BaseFragment2 holds, then attaches itself as that presenter's view. A wasClosed flag
 * separates a close requested through closeScreen from any other teardown. In the other cases,
 * onDestroyView tells every SignUpLibrary listener to continue via onNext. newArgs packs the token
 * and phone into the bundle this flow reads.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.verification.base.BaseFragment2
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState

abstract class BaseCheckAccessFragment : BaseFragment2<CheckAccessPresenter>(), CheckAccessView {

    /**
     * Set only by closeScreen; it stays false when the view is destroyed for any other reason.
     */
    private var wasClosed = false

    override fun createPresenter(savedInstanceState: Bundle?): CheckAccessPresenter {
        return CheckAccessPresenterImpl(
            codeState,
            savedInstanceState,
            accessToken,
            presenterInfo,
            phoneMask,
            requestAccessTokenPackage
        )
    }

    override fun attachPresenter() = presenter.attachView(this)

    override fun closeScreen() {
        wasClosed = true
        activity?.finish()
    }

    override fun onDestroyView() {
        if (!wasClosed) {
            SignUpLibrary.forEachListener(FinishAuthAction)
        }
        super.onDestroyView()
    }

    companion object {

        fun newArgs(
            accessToken: String,
            initialPhone: String?,
            isFullscreen: Boolean
        ): Bundle {
            // A missing phone becomes an empty string. The same token goes both into the
            // Validation info and into needValidationAccessToken.
            return BaseFragment2.createArgs(
                initialPhone.orEmpty(),
                "",
                CheckPresenterInfo.Validation("", false, accessToken),
                CodeState.CheckAccess(),
                needValidationAccessToken = accessToken,
                isFullscreen = isFullscreen
            )
        }
    }

    private object FinishAuthAction : (SignUpCallbacks) -> Unit {
        override fun invoke(callbacks: SignUpCallbacks) = callbacks.onNext()
    }
}
