/*
 * A bottom-sheet screen that asks for a password and passes it to a CheckAccessPresenter,
 * switching between progress, error and input states as the presenter's callbacks arrive. onCreate
 * builds the presenter, so it exists before onViewCreated binds the views, reads the
 * PasswordCheckInitStructure from the arguments and starts loadCheckAccess. A subscription kept in
 * disposables enables the submit button only while the password field is non-empty. onDestroy
 * clears the presenter and local subscriptions and, unless dismissDialog ran first, calls onNext
 * on each listener through SignUpLibrary.forEachListener.
 */
package com.vk.auth.ui.checkaccess

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.vk.auth.commonerror.CommonErrorView as CommonErrorViewFactory
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.ui.AuthScreenBase
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.addTo
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.tv.R
import com.vk.auth.ui.checkaccess.CheckAccessRouterImpl
import com.vk.auth.commonerror.CommonErrorView
import app.error.model.ErrorModel.ErrorInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal abstract class BasePasswordCheckFragment : AuthScreenBase(), PasswordCheckView {
    private var errorTextView: TextView? = null
    private var passwordView: VkAuthPasswordView? = null
    private var submitButton: VkLoadingButton? = null
    private var buttonsLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var contentGroup: Group? = null
    private var headerView: TextView? = null
    /**
     * Public so subclasses can restyle it after the base binding.
     */
    var forgotButton: VkAuthTextView? = null
    /**
     * The layout's own label, captured before any error state can replace it, so the non-106
     * branch of showErrorState can put it back.
     */
    private var forgotButtonText: CharSequence? = null
    private var titleView: TextView? = null
    private var hintView: TextView? = null
    var imageView: ImageView? = null
    /**
     * Set only by dismissDialog, and it suppresses the listener onNext call in onDestroy.
     */
    private var dismissed: Boolean = false

    private val disposables = CompositeDisposable()

    /**
     * Read from the arguments in onViewCreated; the later !! uses mean a fragment created without
     * this argument throws.
     */
    private var initStructure: PasswordCheckInitStructure? = null

    lateinit var presenter: CheckAccessPresenter

    override fun getTheme(): Int = R.style.Country_BottomSheetDialogTheme

    override fun hideLoading() {
        submitButton?.setLoading(false)
    }

    override fun showLoading() {
        submitButton?.setLoading(true)
    }

    override fun showErrorState(serviceErrorCode: Int?, errorInfo: ErrorInfo) {
        progressBar?.hide()
        buttonsLayout?.show()

        // Code 106 shows the password-reset warning and points the forgot button at the passport
        // router; any other code, including null, shows the throttled message and makes the forgot
        // button restart the check.
        when (serviceErrorCode) {
            106 -> run {
                forgotButton?.setOnClickListener { presenter.openPassportRouter() }
                imageView?.setImageDrawable(context?.tintedDrawable(R.drawable.vk_auth_password_reset_warning_icon, R.color.vk_auth_accent))
                titleView?.text = context?.getString(R.string.vk_auth_password_reset_warning_title)
                hintView?.text = context?.getString(R.string.vk_auth_password_reset_warning_message)
                forgotButton?.text = context?.getString(R.string.vk_auth_open_vk_id)
            }
            else -> {
                forgotButton?.setOnClickListener(::onForgotPasswordClick)
                forgotButton?.text = forgotButtonText
                imageView?.setImageDrawable(context?.tintedDrawable(R.drawable.ic_lock_outline_40, R.color.vk_alert))
                titleView?.text = context?.getString(R.string.vk_auth_throttled_error)
                hintView?.text = context?.getString(R.string.vk_auth_throttled_error_text)
            }
        }
    }

    override fun showProgressState() {
        contentGroup?.show()
        progressBar?.hide()
    }

    override fun showPasswordError(message: String?) {
        errorTextView?.setText(message)
        errorTextView?.show()
        passwordView?.setPasswordBackgroundId(R.drawable.vk_auth_edit_text_background_error_selector)
    }

    /**
     * The flag is set before dismissing so that onDestroy, which runs afterwards, sees it.
     */
    override fun dismissDialog() {
        dismissed = true
        dialog?.dismiss()
    }

    override fun showInfo(title: String?, text: String?, buttonText: String?) {
        // empty
    }

    override fun createErrorViewFactory(): CommonErrorView {
        return CommonErrorViewFactory(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CheckAccessPresenter(requireContext(), this, CheckAccessRouterImpl(requireContext()))
    }

    override fun onDestroy() {
        presenter.clearDisposables()
        disposables.clear()
        // Reached on any destruction not started by dismissDialog, such as a direct dialog
        // dismiss.
        if (!dismissed) SignUpLibrary.forEachListener { it.onNext() }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        headerView = view.findViewById(R.id.vk_auth_check_access_header)
        errorTextView = view.findViewById(R.id.vk_auth_password_error)
        passwordView = view.findViewById(R.id.vk_auth_password)
        progressBar = view.findViewById(R.id.vk_auth_check_access_progress_bar)
        contentGroup = view.findViewById(R.id.vk_auth_content_group)
        submitButton = view.findViewById(R.id.vk_auth_submit)
        forgotButton = view.findViewById(R.id.vk_auth_password_forgot)
        forgotButtonText = forgotButton?.text
        buttonsLayout = view.findViewById(R.id.vk_auth_buttons_layout)
        titleView = view.findViewById(R.id.vk_auth_title)
        hintView = view.findViewById(R.id.vk_auth_hint)
        imageView = view.findViewById(R.id.vk_auth_image)

        // The key must match the one newInstance writes, "structure".
        initStructure = arguments?.getParcelable(ARG_STRUCTURE)

        submitButton?.setOnClickListener(::submitPassword)
        buttonsLayout?.setOnClickListener(::onButtonsLayoutClick)
        // The first access check starts on every view creation, before the user types anything.
        presenter.loadCheckAccess(initStructure!!)

        // Enabled only for a non-empty password: "" gives false and "a" gives true; the
        // subscription is disposed in onDestroy.
        passwordView?.textChangeEvents()?.subscribe { submitButton?.isEnabled = passwordView?.getPassword()?.isNotEmpty() == true }?.addTo(disposables)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shows the spinner, hides the buttons and reloads the access check; both the forgot click and
     * the buttons-layout click route here.
     */
    open fun startPasswordCheck() {
        progressBar?.show()
        buttonsLayout?.hide()
        presenter.loadCheckAccess(initStructure!!)
    }

    private fun submitPassword(view: View) {
        val password = passwordView!!.getPassword()
        presenter.checkPassword(password, initStructure!!)
    }

    private fun onForgotPasswordClick(view: View) {
        startPasswordCheck()
    }

    private fun onButtonsLayoutClick(view: View) {
        startPasswordCheck()
    }

    companion object {
        private const val ARG_STRUCTURE = "structure"
    }
}

/** The drawable [drawableRes] tinted with the colour [colorRes]; null when it can't be loaded. */
private fun Context.tintedDrawable(drawableRes: Int, colorRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)?.mutate()?.apply { setTint(ContextCompat.getColor(this@tintedDrawable, colorRes)) }
