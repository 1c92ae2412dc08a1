package otpcheck

import com.vk.auth.verification.base.CodeVerificationView

/** The one-time code screen: a code-check view that can close itself once the code is accepted. */
interface OtpView : CodeVerificationView {
    fun closeScreen()
}
