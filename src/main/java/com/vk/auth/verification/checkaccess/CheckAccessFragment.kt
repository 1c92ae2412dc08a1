/*
 * Full-fragment check-access screen. It builds the presenter without a phone mask or access-factor
 * request, so those take their defaults of null and false. If the view is destroyed before
 * closeScreen has run, every SignUpLibrary listener gets onNext.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.verification.base.BaseFragment2

class CheckAccessFragment : BaseFragment2<CheckAccessPresenter>(), CheckAccessView {

    private var wasClosed = false

    override fun createPresenter(savedInstanceState: Bundle?): CheckAccessPresenter {
        return CheckAccessPresenterImpl(
            codeState,
            savedInstanceState,
            accessToken,
            presenterInfo
        )
    }

    override fun attachPresenter() = presenter.attachView(this)

    override fun closeScreen() {
        wasClosed = true
        activity?.finish()
    }

    override fun onDestroyView() {
        // False here means the screen went away without a successful check, so listeners are still
        // moved on.
        if (!wasClosed) {
            SignUpLibrary.forEachListener(AuthFinishAction)
        }
        super.onDestroyView()
    }

    private object AuthFinishAction : (SignUpCallbacks) -> Unit {
        override fun invoke(callbacks: SignUpCallbacks) = callbacks.onNext()
    }
}
