package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import apierror.ApiErrorViewDelegate
import apierror.CommonApiErrorViewDelegate
import app.rxview.TextChangeEvent
import app.rxview.TextViewObservable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.base.AuthPresenter
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import io.reactivex.rxjava3.core.Observable

/**
 * The code check as a bottom sheet: the sheet's own layout (getLayoutId) above the code input,
 * with the arguments of BaseFragment2.createArgs and the presenter from the subclass.
 */
abstract class BaseVerificationBottomSheet<P : AuthPresenter<*>> : BottomSheetDialogFragment(), CodeVerificationView {

    protected lateinit var presenter: P
        private set

    protected var errorHandler: CommonErrorHandler? = null
        private set

    protected val codeState: CodeState
        get() = requireArguments().getParcelable(KEY_CODE_STATE) ?: CodeState.CheckAccess()

    protected val presenterInfo: CheckPresenterInfo
        get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!

    protected val accessToken: String
        get() = requireArguments().getString(KEY_ACCESS_TOKEN).orEmpty()

    protected val phoneMask: String?
        get() = requireArguments().getString(KEY_PHONE_MASK)?.takeIf { it.isNotEmpty() }

    protected val requestAccessTokenPackage: Boolean
        get() = requireArguments().getBoolean(KEY_REQUEST_ACCESS_TOKEN_PACKAGE)

    private var infoView: TextView? = null
    private var codeInput: EditText? = null
    private var errorView: TextView? = null
    private var progressView: ProgressBar? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun createErrorHandler(): CommonErrorHandler

    protected abstract fun createPresenter(savedInstanceState: Bundle?): P

    /** Binds this sheet to its presenter as the presenter's view. */
    protected abstract fun attachPresenter()

    override fun createCommonApiErrorViewDelegate(): ApiErrorViewDelegate =
        CommonApiErrorViewDelegate(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorHandler = createErrorHandler()
        presenter = createPresenter(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        inflater.inflate(getLayoutId(), root, true)
        infoView = TextView(context).also(root::addView)
        codeInput = EditText(context).also(root::addView)
        errorView = TextView(context).also { it.hide(); root.addView(it) }
        progressView = ProgressBar(context).also(root::addView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoView?.text = phoneMask ?: requireArguments().getString(KEY_PHONE).orEmpty()
        attachPresenter()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
        infoView = null
        codeInput = null
        errorView = null
        progressView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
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
        // The keys of BaseFragment2.createArgs, which builds this sheet's arguments too.
        private const val KEY_PHONE = "phone"
        private const val KEY_PHONE_MASK = "phoneMask"
        private const val KEY_PRESENTER_INFO = "presenterInfo"
        private const val KEY_CODE_STATE = "codeState"
        private const val KEY_ACCESS_TOKEN = "needValidationAccessToken"
        private const val KEY_REQUEST_ACCESS_TOKEN_PACKAGE = "requestAccessTokenPackage"
    }
}
