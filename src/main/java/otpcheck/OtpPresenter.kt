package otpcheck

import com.vk.auth.verification.base.PhoneVerificationView

/** Presenter contract of the one-time code screen, attached to an [OtpView]. */
interface OtpPresenter : PhoneVerificationView<OtpView>
