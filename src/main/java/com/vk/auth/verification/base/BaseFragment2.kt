package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.vk.auth.base.BaseAuthFragment

/**
 * The code-check screen: shows where the code went (phone mask or email), takes the code and shows
 * the errors of its check. What the check is (its presenter) comes from the subclass; the
 * arguments come from createArgs.
 */
abstract class BaseFragment2<P : PhoneVerificationView<*>>(
    private val codeViews: CodeInputViews = CodeInputViews()
) : BaseAuthFragment<P>(), CodeVerificationView, CodeInput by codeViews {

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
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        codeViews.addTo(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPhoneMask(phoneMask ?: phone)
        attachPresenter()
        codeViews.onSubmit = { (presenter as? BaseCodeCheckPresenter<*>)?.submitCode(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        codeViews.clear()
    }

    companion object {
        internal const val KEY_PHONE = "phone"
        internal const val KEY_SID = "sid"
        internal const val KEY_PHONE_MASK = "phoneMask"
        internal const val KEY_PRESENTER_INFO = "presenterInfo"
        internal const val KEY_CODE_STATE = "codeState"
        internal const val KEY_ACCESS_TOKEN = "needValidationAccessToken"
        private const val KEY_FULLSCREEN = "isFullscreen"
        internal const val KEY_REQUEST_ACCESS_TOKEN_PACKAGE = "requestAccessTokenPackage"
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
