package basecheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.vk.auth.verification.base.BaseFragment2
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.base.PhoneVerificationView
import com.vk.superapp.api.states.VkAuthState
import app.holder.Injectable
import ids.ViewIds

/**
 * The code-check screen over [BaseFragment2] for the checks whose arguments name the validation
 * session, the device a push code goes to and the code's length: the subclass makes the presenter
 * from [getInitInfo] and binds itself to it in [injectDependencies].
 */
abstract class BaseCheckFragment<P : PhoneVerificationView<*>> : BaseFragment2<P>(), Injectable {

    /** What the presenter starts from: the flow, the code state and the validation session. */
    class InitInfo(
        val presenterInfo: CheckPresenterInfo,
        val codeState: CodeState,
        val validationSid: String,
    )

    protected abstract fun injectDependencies()

    abstract fun closeScreen()

    /** The code screen's view with the stub the messenger block takes the place of. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            addView(ViewStub(context).apply { id = ViewIds.otpCheckStub })
        }

    override fun attachPresenter() = injectDependencies()

    protected fun requirePresenter(): P = presenter

    protected fun getInitInfo(): InitInfo =
        InitInfo(presenterInfo, codeState, requireArguments().getString(KEY_SID).orEmpty())

    /** The sign-in a code of the second factor completes; none for the other flows. */
    protected fun getAuthStateProvider(): () -> VkAuthState? =
        { (presenterInfo as? CheckPresenterInfo.Auth)?.authState }

    /** The phone shown to the user: its mask when there is one. */
    protected fun getPhoneCover(): String = phoneMask ?: phone

    @JvmName("phoneMaskOrEmpty")
    protected fun getPhoneMask(): String = phoneMask.orEmpty()

    override fun showCodeState(codeState: CodeState) =
        onCodeStateChanged(codeState, requireArguments().getInt(KEY_CODE_LENGTH))

    /** Shows [codeState]; [codeLength] is the code's length, 0 when unknown. */
    open fun onCodeStateChanged(codeState: CodeState, codeLength: Int) = super.showCodeState(codeState)

    companion object {
        private const val KEY_PUSH_DEVICE_NAME = "pushDeviceName"
        private const val KEY_INITIAL_PASSWORD = "initialPassword"
        private const val KEY_CODE_LENGTH = "codeLength"
        private const val KEY_VERIFICATION_FLAG = "verificationFlag"

        fun createArgs(
            phoneMask: String,
            validationSid: String,
            checkPresenterInfo: CheckPresenterInfo,
            initialCodeState: CodeState?,
            pushDeviceName: String? = null,
            initialPassword: String? = null,
            codeLength: Int = 0,
            verificationFlag: Boolean = false,
        ): Bundle = createArguments(null, validationSid, checkPresenterInfo, initialCodeState ?: CodeState.SmsWait()).apply {
            putString(KEY_PHONE_MASK, phoneMask)
            putString(KEY_PUSH_DEVICE_NAME, pushDeviceName)
            putString(KEY_INITIAL_PASSWORD, initialPassword)
            putInt(KEY_CODE_LENGTH, codeLength)
            putBoolean(KEY_VERIFICATION_FLAG, verificationFlag)
        }
    }
}
