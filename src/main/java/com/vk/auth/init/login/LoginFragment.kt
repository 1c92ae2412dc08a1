/*
 * Login-entry screen. It wires a login field, a login button, sign-up text, OAuth service buttons,
 * a skip button and an optional close button to a LoginPresenter, and implements LoginView so the
 * presenter can push back text, errors, loading and blocked states. onViewCreated finds all views
 * and registers the listeners, then attaches the presenter as its last step, so presenter calls
 * into the view find every field set. onDestroyView undoes that setup.
 */
package com.vk.auth.init.login

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.init.loginpass.ConfirmDialog
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkAuthErrorStatedEditText
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.core.extensions.gone
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.util.TypefaceSpan
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.typography.FontFamily
import com.vk.typography.FontStyle
import resources.LayoutIds
import resources.ResourceFormatter
import resources.ResourceIds
import resources.StringIds
import utils.KeyboardHelper
import utils.KeyboardObserver

/**
 * Экран ввода логина
 */
internal open class LoginFragment : BaseAuthFragment<LoginPresenter>(), LoginView {

    private lateinit var titleContainer: View
    private lateinit var subtitleView: TextView
    private lateinit var loginInput: VkAuthErrorStatedEditText
    private lateinit var loginButton: VkLoadingButton
    private lateinit var oauthContainer: VkOAuthContainerView
    private lateinit var errorView: TextView
    private lateinit var signUpView: VkAuthTextView
    private lateinit var closeButton: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.login_fragment, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleContainer = view.findViewById(ResourceIds.title_container)
        subtitleView = view.findViewById(ResourceIds.subtitle)
        loginInput = view.findViewById(ResourceIds.login_input)
        // From here on, every edit passes the full text to presenter.setLogin, including text set
        // through setLogin.
        loginInput.addTextChangedListener(loginTextWatcher)

        errorView = view.findViewById(ResourceIds.error_text)
        loginButton = view.findViewById(ResourceIds.login_button)
        loginButton.setOnClickListener { presenter.onLoginClick() }

        signUpView = view.findViewById(ResourceIds.sign_up_text)
        signUpView.setOnClickListener { presenter.onSignUpClick() }

        // When fast login is available, the sign-up text gets its own color state list. Otherwise
        // it keeps the layout's color.
        if (presenter.isFastLoginAvailable()) {
            signUpView.setTextColorStateList(ResourceFormatter.sign_up_text_color)
        }

        oauthContainer = view.findViewById(ResourceIds.oauth_container)
        oauthContainer.oAuthServiceClickListener = { presenter.onOAuthServiceSelected(it) }

        closeButton = view.findViewById(ResourceIds.close_button)
        // The close button appears only when the arguments carry true under WITH_CLOSE_BUTTON, as
        // createArguments builds them. Missing arguments or a missing key count as false. A tap
        // hides the keyboard before sending a back press to the activity.
        if (arguments?.getBoolean(WITH_CLOSE_BUTTON) == true) {
            closeButton.show()
            closeButton.setOnClickListener {
                KeyboardHelper.hideKeyboard(it.context)
                requireActivity().onBackPressed()
            }
        } else {
            closeButton.gone()
        }
        view.findViewById<View>(ResourceIds.skip_button).setOnClickListener {
            presenter.onSkipClick()
        }

        KeyboardObserver.register(keyboardListener)
        presenter.attachView(this)
    }

    /**
     * The presenter is torn down first. Then the text watcher and keyboard listener registered in
     * onViewCreated are removed, before the superclass destroys the view.
     */
    override fun onDestroyView() {
        presenter.onDestroy()
        loginInput.removeTextChangedListener(loginTextWatcher)
        KeyboardObserver.unregister(keyboardListener)
        super.onDestroyView()
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.START_WITH_PHONE
    }

    override fun setLogin(login: String) {
        loginInput.setText(login)
    }

    override fun setOAuthServices2(services: List<VkOAuthService>) {
        oauthContainer.setOAuthServices(services)
    }

    /**
     * Blocking disables the login button, the OAuth container and the sign-up text. The login
     * field, skip button and close button are left as they are.
     */
    override fun setControlsBlocked(blocked: Boolean) {
        loginButton.isEnabled = !blocked
        oauthContainer.isEnabled = !blocked
        signUpView.isEnabled = !blocked
    }

    override fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(loginInput)
    }

    override fun setLoading(loading: Boolean) {
        super.setLoading(loading)
        loginButton.setLoading(loading)
    }

    /**
     * Like showEmptyLoginError and showLoginFormError, this marks the field as errored and shows
     * the error text; hideError reverses both.
     */
    override fun showIncorrectLoginError() {
        loginInput.setErrorState(true)
        errorView.show()
        errorView.text = getString(StringIds.phone_number_invalid)
    }

    /**
     * The medium typeface span covers exactly the characters of string1, from 0 to its length, and
     * string2 is appended after it.
     */
    override fun showLoginFormError() {
        loginInput.setErrorState(true)
        errorView.show()

        val string1 = getString(StringIds.loginpass_login_error_1)
        val string2 = getString(StringIds.loginpass_login_error_2)

        val text = SpannableStringBuilder(string1)
        text.setSpan(TypefaceSpan(FontStyle.fromFamily(requireContext(), FontFamily.MEDIUM).typeface), 0, string1.length, 33)
        text.append(string2)
        errorView.text = text
    }

    override fun showConfirmDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
        ConfirmDialog(requireContext()).show(onConfirm, onCancel)
    }

    override fun hideError() {
        loginInput.setErrorState(false)
        errorView.hide()
    }

    override fun showEmptyLoginError() {
        loginInput.setErrorState(true)
        errorView.show()
        errorView.text = getString(StringIds.phone_number_empty)
    }

    /**
     * A loader is created only if AuthInternalProvider.credentialsManager is non-null; otherwise
     * the presenter receives null.
     */
    override fun createPresenter(savedInstanceState: Bundle?): LoginPresenterImpl {
        return LoginPresenterImpl(AuthInternalProvider.credentialsManager?.createLoader(this))
    }

    /**
     * Subclasses may override these two methods. keyboardListener calls them on every keyboard
     * show and hide.
     */
    open fun hideSignUpView() {
        signUpView.hide()
    }

    open fun showSignUpView() {
        signUpView.show()
    }

    // The sign-up link is hidden while the keyboard is on screen
    private val keyboardListener = object : KeyboardObserver.Listener {
        override fun onKeyboardShown(keyboardHeight: Int) {
            hideSignUpView()
        }

        override fun onKeyboardHidden() {
            showSignUpView()
        }
    }

    /**
     * Only afterTextChanged does any work, and it sends the whole current text each time, not a
     * diff.
     */
    private val loginTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            presenter.setLogin(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    companion object {

        private const val WITH_CLOSE_BUTTON = "WITH_CLOSE_BUTTON"

        /**
         * The Bundle is sized for its single entry. Pass it as the fragment's arguments so that
         * onViewCreated can read the flag.
         */
        fun createArguments(withCloseButton: Boolean): Bundle {
            return Bundle(1).apply {
                putBoolean(WITH_CLOSE_BUTTON, withCloseButton)
            }
        }
    }
}
