/*
 * Fullscreen password screen that binds its views, forwards input and clicks to a
 * FullscreenPasswordPresenterImpl and renders the state that presenter pushes back. Its arguments
 * must carry FullscreenPasswordData from newArguments, which is read when the base class creates
 * the presenter. onViewCreated finds every view, attaches listeners, registers a KeyboardWatcher
 * on the title and only then attaches the presenter. onDestroyView undoes the watcher registration
 * and the text listener. continueButton is supplied by the base fragment and may be null, so every
 * use of it is null-safe.
 */
package com.vk.auth.fullscreenpassword

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import authui.R
import authutils.KeyboardWatcher
import authutils.KeyboardWatcherRegistry
import authutils.TextInputHelper
import theme.ThemeColors
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.core.extensions.gone
import com.vk.core.extensions.show
import com.vk.stat.sak.scheme.SchemeStatSak

open class FullscreenPasswordFragment : BaseAuthFragment<FullscreenPasswordPresenter>(),
    FullscreenPasswordView {

    private lateinit var passwordEditText: EditText
    private lateinit var passwordErrorView: TextView
    private lateinit var nextButton: TextView
    private lateinit var forgotPasswordButton: View
    /**
     * Registered with KeyboardWatcherRegistry in onViewCreated and unregistered in onDestroyView;
     * nullable so the unregister step can skip it.
     */
    private var keyboardHelper: KeyboardWatcher? = null
    private lateinit var titleView: View
    private lateinit var loginView: TextView
    private lateinit var passwordView: VkAuthPasswordView

    /**
     * Every edit is pushed as the whole current text after the change; the before and on-change
     * callbacks do nothing.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.onPasswordChanged(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Throws when the arguments lack the key, so the fragment must be created with newArguments.
     */
    private fun getPasswordData() =
        requireArguments().getParcelable<FullscreenPasswordData>(KEY_PASSWORD_DATA)!!

    override fun finishScreen() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.onBackPressed()
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        continueButton?.isEnabled = enabled
    }

    override fun showProgress(isLoading: Boolean) {
        // While loading, both buttons are disabled; afterwards continue comes back only if the
        // presenter reports a valid password.
        continueButton?.isEnabled = !isLoading && presenter.isPasswordValid()
        forgotPasswordButton.isEnabled = !isLoading
    }

    override fun createPresenter(savedInstanceState: Bundle?) = FullscreenPasswordPresenterImpl(getPasswordData())

    override fun getEventScreen() = SchemeStatSak.EventScreen.AUTH_PASSWORD

    override fun showLoginInfo(login: String, canChangePassword: Boolean) {
        // The format string takes two values: the "not you" or the "not your" phrase, depending on
        // canChangePassword, and then the login.
        val hasLoginInText = getString(
            R.string.vk_fullscreen_password_description,
            if (canChangePassword) getString(R.string.vk_fullscreen_password_info_not_you) else getString(
                R.string.vk_fullscreen_password_info_not_your
            ),
            login
        )
        // The color span covers the first occurrence of the login in the formatted text; for
        // example, login "alex" found at index 10 is colored over 10 to 14.
        val loginFullStartIndex = hasLoginInText.indexOf(login)
        val loginFullEndIndex = loginFullStartIndex + login.length
        SpannableStringBuilder(hasLoginInText).apply {
            setSpan(
                ForegroundColorSpan(
                    ThemeColors.resolveColor(
                        requireContext(),
                        R.attr.vk_alternate_dark_gradient
                    )
                ),
                loginFullStartIndex,
                loginFullEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            loginView.text = this
        }
    }

    override fun showPasswordVisible() {
        // Sets the normal password background and shows the error view; showPasswordHidden does
        // the reverse on both.
        passwordView.setPasswordBackgroundId(R.drawable.vk_auth_password_edittext_background)
        passwordErrorView.show()
    }

    override fun showPasswordHidden() {
        passwordView.setPasswordBackgroundId(R.drawable.vk_auth_password_edittext_error_background)
        passwordErrorView.gone()
    }

    override fun showPasswordError() {
        // Reveals the forgot-password button and relabels the next button.
        forgotPasswordButton.show()
        nextButton.setText(R.string.vk_auth_signup_next)
    }

    override fun setPassword(password: String) {
        passwordEditText.setText(password)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateContent(inflater, null, R.layout.vk_fullscreen_password_fragment)
    }

    override fun onDestroyView() {
        // The watcher and the text listener are released before the base class tears down the
        // view, so neither one outlives its view.
        keyboardHelper?.let(KeyboardWatcherRegistry::unregister)
        passwordEditText.removeTextChangedListener(passwordTextWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.fullscreenPasswordTitle)
        loginView = view.findViewById(R.id.fullscreenPasswordDescription)
        passwordView = view.findViewById(R.id.fullscreenPasswordLayout)
        nextButton = view.findViewById(R.id.fullscreenPasswordNextButton)
        // The next button sends back-press to the presenter, while continueButton below sends
        // onNextClick.
        nextButton.setOnClickListener { presenter.onBackPressed() }
        passwordEditText = view.findViewById(R.id.fullscreenPasswordEditText)
        passwordEditText.addTextChangedListener(passwordTextWatcher)
        passwordErrorView = view.findViewById(R.id.fullscreenPasswordError)
        forgotPasswordButton = view.findViewById(R.id.fullscreenPasswordForgot)
        forgotPasswordButton.setOnClickListener { presenter.onForgotPasswordClick() }
        continueButton?.setOnClickListener { presenter.onNextClick() }
        keyboardHelper = KeyboardWatcher(titleView).also {
            KeyboardWatcherRegistry.register(it)
        }
        TextInputHelper.setup(passwordEditText)

        // Attached last, so every lateinit view is already bound when the presenter starts calling
        // back.
        presenter.attachView(this)
    }

    companion object {
        private const val KEY_PASSWORD_DATA = "FULLSCREEN_PASSWORD_DATA"

        /**
         * Builds the only argument bundle the fragment can read: the password data stored under
         * KEY_PASSWORD_DATA.
         */
        fun newArguments(fullscreenPasswordData: FullscreenPasswordData) =
            Bundle(1).apply {
                putParcelable(KEY_PASSWORD_DATA, fullscreenPasswordData)
            }
    }

}
