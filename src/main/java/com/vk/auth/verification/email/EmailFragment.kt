/*
 * Hosts email-code verification. The companion packs sign-up screen data into arguments that start
 * in the email-wait state. The fragment builds an EmailPresenterImpl from the inherited phone,
 * code state and presenter info, then attaches itself as its view.
 */
package com.vk.auth.verification.email

import android.os.Bundle
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseFragment2
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState

class EmailFragment : BaseFragment2<EmailPresenter>(), EmailView {

    companion object {
        fun createArguments(data: VerificationScreenData, sid: String): Bundle {
            // The sid is passed in separately, while the whole screen data goes in wrapped as
            // CheckPresenterInfo.SignUp.
            return createArguments(
                    phone = data.phone,
                    sid = sid,
                    checkPresenterInfo = CheckPresenterInfo.SignUp(data),
                    codeState = CodeState.EmailWait()
            )
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): EmailPresenter {
        // requireContext throws unless the fragment is attached, so the presenter can only be
        // created while it has a context.
        return EmailPresenterImpl(requireContext(), codeState, savedInstanceState, phone, presenterInfo)
    }

    override fun attachPresenter() {
        (presenter as EmailPresenter).attachView(this)
    }

}
