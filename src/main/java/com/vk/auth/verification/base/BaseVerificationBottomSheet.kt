/*
 * Hosts a code check in a bottom sheet and drives its presenter through the sheet's lifecycle.
 * onCreate makes the error handler, then the presenter. onCreateView stacks the subclass layout
 * over the shared code input. onViewCreated shows where the code went, lets the subclass attach
 * the presenter, then routes codes confirmed on the keyboard to it. Start, resume, pause, stop,
 * state saving and destruction reach the presenter after the sheet's own handling, except view
 * destruction, which reaches the presenter first.
 */
package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import apierror.ApiErrorViewDelegate
import apierror.CommonApiErrorViewDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.base.AuthPresenter
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.verification.base.BaseFragment2.Companion.KEY_ACCESS_TOKEN
import com.vk.auth.verification.base.BaseFragment2.Companion.KEY_CODE_STATE
import com.vk.auth.verification.base.BaseFragment2.Companion.KEY_PHONE
import com.vk.auth.verification.base.BaseFragment2.Companion.KEY_PHONE_MASK
import com.vk.auth.verification.base.BaseFragment2.Companion.KEY_PRESENTER_INFO
import com.vk.auth.verification.base.BaseFragment2.Companion.KEY_REQUEST_ACCESS_TOKEN_PACKAGE

/**
 * The code check as a bottom sheet: the sheet's own layout (getLayoutId) above the code input,
 * with the arguments of BaseFragment2.createArgs, the code input of BaseFragment2 (CodeInputViews)
 * and the presenter from the subclass.
 */
abstract class BaseVerificationBottomSheet<P : AuthPresenter<*>>(
    private val codeViews: CodeInputViews = CodeInputViews()
) : BottomSheetDialogFragment(), CodeVerificationView, CodeInput by codeViews {

    /**
     * Set once in onCreate; reading it earlier throws UninitializedPropertyAccessException, and
     * every lifecycle forward below relies on onCreate having run.
     */
    protected lateinit var presenter: P
        private set

    /**
     * Null until onCreate fills it from createErrorHandler.
     */
    protected var errorHandler: CommonErrorHandler? = null
        private set

    /**
     * Without a stored state, each read builds a new CheckAccess stamped with the current time, so
     * two reads need not be equal.
     */
    protected val codeState: CodeState
        get() = requireArguments().getParcelable(KEY_CODE_STATE) ?: CodeState.CheckAccess()

    protected val presenterInfo: CheckPresenterInfo
        get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!

    protected val accessToken: String
        get() = requireArguments().getString(KEY_ACCESS_TOKEN).orEmpty()

    /**
     * An empty mask counts as none. createArguments stores an empty mask, so in that case the
     * sheet shows the raw phone instead.
     */
    protected val phoneMask: String?
        get() = requireArguments().getString(KEY_PHONE_MASK)?.takeIf { it.isNotEmpty() }

    protected val requestAccessTokenPackage: Boolean
        get() = requireArguments().getBoolean(KEY_REQUEST_ACCESS_TOKEN_PACKAGE)

    protected abstract fun getLayoutId(): Int

    protected abstract fun createErrorHandler(): CommonErrorHandler

    protected abstract fun createPresenter(savedInstanceState: Bundle?): P

    /** Binds this sheet to its presenter as the presenter's view. */
    protected abstract fun attachPresenter()

    override fun createCommonApiErrorViewDelegate(): ApiErrorViewDelegate =
        CommonApiErrorViewDelegate(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before createPresenter, so errorHandler is already set when the subclass builds its
        // presenter.
        errorHandler = createErrorHandler()
        presenter = createPresenter(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // attachToRoot is true, so the inflated layout is added to root and sits above the code
        // views added next.
        inflater.inflate(getLayoutId(), root, true)
        codeViews.addTo(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPhoneMask(phoneMask ?: requireArguments().getString(KEY_PHONE).orEmpty())
        attachPresenter()
        // A presenter that is not a BaseCodeCheckPresenter ignores the confirmed code.
        codeViews.onSubmit = { (presenter as? BaseCodeCheckPresenter<*>)?.submitCode(it) }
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
        // After clearing, the display calls of CodeInput do nothing, since every view reference is
        // null.
        codeViews.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
