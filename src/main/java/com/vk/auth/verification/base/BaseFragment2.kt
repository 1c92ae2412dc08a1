package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.rxview.TextChangeEvent
import app.rxview.TextViewObservable
import com.vk.auth.base.BaseAuthFragment
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import io.reactivex.rxjava3.core.Observable

/**
 * The code-check screen: shows where the code went (phone mask or email), takes the code and shows
 * the errors of its check. What the check is (its presenter) comes from the subclass; the
 * arguments come from createArgs.
 */
abstract class BaseFragment2<P : PhoneVerificationView<*>> : BaseAuthFragment<P>(), CodeVerificationView {

    protected val codeState: CodeState
        get() = requireArguments().getParcelable(KEY_CODE_STATE) ?: CodeState.CheckAccess()

    protected val presenterInfo: CheckPresenterInfo
        get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!

    protected val accessToken: String
        get() = requireArguments().getString(KEY_ACCESS_TOKEN).orEmpty()

    protected val phone: String
        get() = requireArguments().getString(KEY_PHONE).orEmpty()

    protected val phoneMask: String?
        get() = requireArguments().getString(KEY_PHONE_MASK)?.takeIf { it.isNotEmpty() }

    protected val requestAccessTokenPackage: Boolean
        get() = requireArguments().getBoolean(KEY_REQUEST_ACCESS_TOKEN_PACKAGE)

    protected val isFullscreen: Boolean
        get() = requireArguments().getBoolean(KEY_FULLSCREEN)

    private var infoView: TextView? = null
    private var codeInput: EditText? = null
    private var errorView: TextView? = null
    private var progressView: ProgressBar? = null

    /**
     * Binds this fragment to its presenter as the presenter's view.
     */
    protected abstract fun attachPresenter()

    /** Reads the screen's own arguments; runs before the presenter is created. */
    protected open fun readArguments() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        readArguments()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        infoView = TextView(context).also(root::addView)
        codeInput = EditText(context).also(root::addView)
        errorView = TextView(context).also { it.hide(); root.addView(it) }
        progressView = ProgressBar(context).also(root::addView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoView?.text = phoneMask ?: phone
        attachPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        infoView = null
        codeInput = null
        errorView = null
        progressView = null
    }

    override fun getCodeInput(): Observable<TextChangeEvent> = TextViewObservable(codeInput!!)

    override fun showEmail(email: String) {
        infoView?.text = email
    }

    override fun showPhoneMask(phoneMask: String) {
        infoView?.text = phoneMask
    }

    override fun showCodeState(codeState: CodeState) {
        errorView?.hide()
        progressView?.hide()
    }

    override fun setCodeInputEnabled(enabled: Boolean) {
        codeInput?.isEnabled = enabled
    }

    override fun onCodeSent() {
        errorView?.hide()
        clearCodeInput()
    }

    override fun clearCodeInput() {
        codeInput?.setText("")
    }

    override fun showCodeInput() {
        codeInput?.show()
        codeInput?.requestFocus()
    }

    override fun showSmsSent() {
        errorView?.hide()
    }

    override fun showCustomError(errorMessage: String, clearCode: Boolean, reportToMetrics: Boolean) {
        errorView?.text = errorMessage
        errorView?.show()
        if (clearCode) clearCodeInput()
    }

    override fun hideProgress() {
        progressView?.hide()
    }

    companion object {
        private const val KEY_PHONE = "phone"
        private const val KEY_SID = "sid"
        private const val KEY_PHONE_MASK = "phoneMask"
        private const val KEY_PRESENTER_INFO = "presenterInfo"
        private const val KEY_CODE_STATE = "codeState"
        private const val KEY_ACCESS_TOKEN = "needValidationAccessToken"
        private const val KEY_FULLSCREEN = "isFullscreen"
        private const val KEY_REQUEST_ACCESS_TOKEN_PACKAGE = "requestAccessTokenPackage"
        private const val KEY_VERIFICATION_TYPE = "verificationType"

        fun createArgs(
            phone: String,
            phoneMask: String,
            info: CheckPresenterInfo,
            state: CodeState,
            needValidationAccessToken: String? = null,
            isFullscreen: Boolean = false,
            requestAccessTokenPackage: Boolean = false
        ): Bundle = bundleOf(
            KEY_PHONE to phone,
            KEY_PHONE_MASK to phoneMask,
            KEY_PRESENTER_INFO to info,
            KEY_CODE_STATE to state,
            KEY_ACCESS_TOKEN to needValidationAccessToken,
            KEY_FULLSCREEN to isFullscreen,
            KEY_REQUEST_ACCESS_TOKEN_PACKAGE to requestAccessTokenPackage
        )

        /** The arguments of a sign-up code check on session [sid], with no phone mask. */
        fun createArguments(
            phone: String?,
            sid: String,
            checkPresenterInfo: CheckPresenterInfo,
            codeState: CodeState
        ): Bundle = createArgs(phone.orEmpty(), "", checkPresenterInfo, codeState).apply {
            putString(KEY_SID, sid)
        }

        /**
         * The arguments of a code check whose code comes by SMS, of the kind [verificationType];
         * [argumentsProvider] adds the screen's own arguments.
         */
        fun createArguments(
            phone: String?,
            sid: String,
            checkPresenterInfo: CheckPresenterInfo,
            verificationType: Int,
            argumentsProvider: (Bundle) -> Unit
        ): Bundle = createArguments(phone, sid, checkPresenterInfo, CodeState.SmsWait()).apply {
            putInt(KEY_VERIFICATION_TYPE, verificationType)
            argumentsProvider(this)
        }
    }
}
