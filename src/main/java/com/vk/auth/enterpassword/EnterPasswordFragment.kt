/*
 * Runs the registration password screen. The user types a password and a confirmation. Each field
 * feeds the presenter through one watcher and the registration tracker through another. The
 * presenter's verdicts come back as a strength bar, an inline error or a snackbar. onViewCreated
 * binds every view and listener before presenter.attachView, because the view methods the
 * presenter calls read those lateinit fields, and onDestroyView undoes the same registrations. The
 * isAdditionalSignUp argument picks which stat screen is reported.
 */
package com.vk.auth.enterpassword

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import authui.ColorIds
import authui.DrawableIds
import authui.LayoutIds
import authui.ResourceIds
import authui.StringIds
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.core.extensions.hide
import com.vk.core.extensions.onClick
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.textChangeEvents
import com.vk.core.extensions.visible
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.registration.funnels.FieldStatBuilder
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.RegistrationTextWatcher
import com.vk.registration.funnels.TrackingElement
import com.vk.stat.sak.scheme.SchemeStatSak
import app.rxview.TextChangeEvent
import authutils.KeyboardController
import keyboard.KeyboardUtils
import authutils.KeyboardScrollObserver
import authutils.ViewKeyboardObserver
import io.reactivex.rxjava3.core.Observable
import app.connect.SuperappBridgeRegistry
import app.superapp.ui.asContext

open class EnterPasswordFragment : BaseAuthFragment<EnterPasswordPresenter>(), EnterPasswordView {

    companion object {
        /**
         * Builds the fragment arguments; the key must match the one read in onCreate.
         */
        fun newArgs(isAdditionalSignUp: Boolean) = Bundle().apply {
            putBoolean("isAdditionalSignUp", isAdditionalSignUp)
        }
    }

    lateinit var containerView: View
    lateinit var hintView: TextView
    lateinit var subtitleView: TextView
    lateinit var errorView: TextView
    lateinit var confirmPasswordView: VkAuthPasswordView
    lateinit var passwordView: VkAuthPasswordView
    lateinit var passwordInput: EditText
    lateinit var confirmInput: EditText
    lateinit var progressView: VkEnterPasswordProgressBarView
    private var autofillHelper: ViewKeyboardObserver? = null
    private lateinit var keyboardListener: KeyboardController.Observer
    private var additionalSignUp: Boolean = false

    private val hasArguments: Boolean = arguments != null

    /**
     * Depends on additionalSignUp, so it reflects the argument only once onCreate has run.
     */
    override fun getEventScreen(): SchemeStatSak.EventScreen = 
        if (additionalSignUp) SchemeStatSak.EventScreen.REGISTRATION_PASSWORD_ADD 
        else SchemeStatSak.EventScreen.REGISTRATION_PASSWORD

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is already set when the base class's creation
        // logic runs; a missing bundle or key yields false.
        additionalSignUp = arguments?.getBoolean("isAdditionalSignUp") ?: false
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(savedInstanceState: Bundle?): EnterPasswordPresenter = EnterPasswordPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateContent(inflater, container, LayoutIds.enterPassword)
    }

    override fun onDestroyView() {
        // Mirrors each registration made in onViewCreated, so the fragment's listener objects do
        // not stay attached to views that are being torn down.
        presenter.onDestroy()
        confirmPasswordView.removeTransformationListener(passwordToggleListener)
        passwordView.removeTransformationListener(confirmToggleListener)
        passwordInput.removeTextChangedListener(passwordWatcher)
        passwordInput.removeTextChangedListener(passwordTracker)
        confirmInput.removeTextChangedListener(confirmWatcher)
        confirmInput.removeTextChangedListener(confirmTracker)
        KeyboardController.removeObserver(keyboardListener)
        autofillHelper?.let { KeyboardController.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerView = view.findViewById(ResourceIds.container)
        hintView = view.findViewById(ResourceIds.hint)
        subtitleView = view.findViewById(ResourceIds.subtitle)
        errorView = view.findViewById(ResourceIds.error)
        confirmPasswordView = view.findViewById(ResourceIds.confirmPassword)
        passwordView = view.findViewById(ResourceIds.password)
        passwordInput = view.findViewById(ResourceIds.passwordInput)
        confirmInput = view.findViewById(ResourceIds.confirmInput)
        
        // The listeners are crossed: toggling visibility on either view sets the transformation on
        // the other, so both fields show or hide together.
        confirmPasswordView.addTransformationListener(passwordToggleListener)
        passwordView.addTransformationListener(confirmToggleListener)
        
        passwordInput.setBackgroundResource(DrawableIds.inputBackground)
        confirmInput.setBackgroundResource(DrawableIds.inputBackground)
        
        // Each field gets two watchers, one forwarding its text to the presenter and one reporting
        // edits to the registration tracker.
        passwordInput.addTextChangedListener(passwordWatcher)
        passwordInput.addTextChangedListener(passwordTracker)
        confirmInput.addTextChangedListener(confirmWatcher)
        confirmInput.addTextChangedListener(confirmTracker)
        
        progressView = view.findViewById(ResourceIds.progress)
        // Starts the bar at zero with the minimum-length hint before any input; it uses
        // presenter.minimalPasswordLength even though attachView has not run yet.
        showEmptyPasswordError()
        continueButton?.onClick { presenter.submit() }
        
        // Opens the keyboard only on first creation, not when state is restored after recreation.
        if (savedInstanceState == null) {
            KeyboardUtils.instance.showKeyboard(passwordInput)
        }
        presenter.attachView(this)
        
        // The password field is shown in both branches; only the strength bar depends on the flag.
        if (presenter.isStrongPasswordEnabled) {
            passwordView.visible()
            progressView.visible()
        } else {
            passwordView.visible()
            progressView.hide()
        }
        
        autofillHelper = ViewKeyboardObserver(containerView)
        KeyboardController.addObserver(autofillHelper!!)
        // Keeps the continue button in view by scrolling to its bottom edge
        keyboardListener = KeyboardScrollObserver(getScrollView()) {
            // If there is no scroll view, nothing scrolls.
            continueButton?.let { button -> getScrollView()?.scrollTo(0, button.bottom) }
        }
        KeyboardController.addObserver(keyboardListener)
    }

    fun onPasswordValidityChanged(valid: Boolean) {
        // do nothing
    }

    /**
     * Weak strength fills the bar to 20 of 100 in the weak color, with the weak label bolded
     * inside the formatted message and the reason after it.
     */
    override fun showInvalidPasswordError(reason: String) {
        val errorText = resources.getString(StringIds.passwordWeakLabel)
        val message = resources.getString(StringIds.passwordStrengthFormat, errorText, reason)
        val color = requireContext().resolveColor(ColorIds.passwordWeakColor)
        progressView.update(buildBoldSpan(message, errorText), 20, color)
    }

    override fun showPasswordMismatch() {
        showInputError(getString(StringIds.passwordsMismatch))
    }

    override fun showMinLength(minLength: Int) {
        showInputError(getString(StringIds.passwordMinLengthError, minLength))
    }

    /**
     * Rendered like a weak password (20, weak color), but with the error label and the given
     * message as the detail.
     */
    override fun showErrorMessage(message: String) {
        val errorText = resources.getString(StringIds.passwordErrorLabel)
        val message2 = resources.getString(StringIds.passwordStrengthFormat, errorText, message)
        val color = requireContext().resolveColor(ColorIds.passwordWeakColor)
        progressView.update(buildBoldSpan(message2, errorText), 20, color)
    }

    /**
     * Medium strength fills the bar to 65 and shows the hint after the bolded level label.
     */
    override fun showNormalSecurityHint(hint: String) {
        val level = resources.getString(StringIds.passwordMediumLabel)
        val message = resources.getString(StringIds.passwordStrengthFormat, level, hint)
        val color = requireContext().resolveColor(ColorIds.passwordMediumColor)
        progressView.update(buildBoldSpan(message, level), 65, color)
    }

    /**
     * Strong fills the bar to 100; this format takes only the level label and no hint.
     */
    override fun showSecurityOk() {
        val level = resources.getString(StringIds.passwordStrongLabel)
        val message = resources.getString(StringIds.passwordStrongFormat, level)
        val color = requireContext().resolveColor(ColorIds.passwordStrongColor)
        progressView.update(buildBoldSpan(message, level), 100, color)
    }

    /**
     * Resets the bar to 0 and shows the minimum-length hint in the hint color, with no bold span.
     */
    override fun showEmptyPasswordError() {
        val message = resources.getString(StringIds.passwordMinLengthHint, presenter.minimalPasswordLength)
        val color = requireContext().resolveColor(ColorIds.passwordHintColor)
        progressView.setText(message)
        progressView.setTextColor(color)
        progressView.setProgress(0)
    }

    override fun showError(message: String?) {
        // Returns silently when the fragment has no context; a null message is shown as empty
        // text.
        val context = context ?: return
        val themedContext = context.asContext()
        VkSnackbar.Builder(themedContext)
            .setMessage(message.orEmpty())
            .setIcon(DrawableIds.snackbarIcon)
            .setIconColor(themedContext.resolveColor(ColorIds.snackbarIconColor))
            .build()
            .show()
    }

    /**
     * Both inputs get the error background whichever one is at fault, and errorView is made
     * visible with the message.
     */
    fun showInputError(message: String) {
        passwordInput.setBackgroundResource(DrawableIds.inputErrorBackground)
        confirmInput.setBackgroundResource(DrawableIds.inputErrorBackground)
        errorView.visibility = View.VISIBLE
        errorView.text = message
    }

    /**
     * Only the first field is exposed as a stream; changes to the confirmation reach the presenter
     * through confirmWatcher instead.
     */
    override fun textChanges(): Observable<TextChangeEvent> = passwordInput.textChangeEvents()

    /**
     * setText fires the attached watchers, so the presenter and tracker receive these values as if
     * they had been typed.
     */
    override fun setPasswords(password: String, repeatedPassword: String) {
        passwordInput.setText(password)
        confirmInput.setText(repeatedPassword)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        continueButton?.isEnabled = enabled
    }

    /**
     * Values are lambdas, so each field is read when the stats are collected, not when the list is
     * built.
     */
    fun getTrackedFields(): List<Pair<TrackingElement.Registration, () -> String>> {
        return listOf(
            TrackingElement.Registration.PASSWORD to { 
                FieldStatBuilder.buildStatValue(passwordInput) 
            },
            TrackingElement.Registration.PASSWORD_VERIFY to { 
                FieldStatBuilder.buildStatValue(confirmInput) 
            }
        )
    }

    /**
     * Example: message "Weak: too short" with boldPart "Weak" gives start 0 and end 4, bolding the
     * first word. boldPart must occur in message, or start is -1 and setSpan rejects the range.
     */
    fun buildBoldSpan(message: String, boldPart: String): Spannable {
        val spannable = SpannableString(message)
        val start = message.indexOf(boldPart)
        val end = start + boldPart.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private val passwordToggleListener = { checked: Boolean ->
        passwordView.setPasswordTransformationEnabled(checked)
    }

    private val confirmToggleListener = { checked: Boolean ->
        confirmPasswordView.setPasswordTransformationEnabled(checked)
    }

    /**
     * Sends the full current text after every edit, so the presenter always gets the whole value
     * rather than a delta.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            presenter.passportChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private val confirmWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            presenter.repeatedPasswordChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Reports edits on each field to the shared registration tracker under that field's element
     * id.
     */
    private val passwordTracker = RegistrationTextWatcher(
        TrackingElement.Registration.PASSWORD,
        RegistrationElementsTracker
    )

    private val confirmTracker = RegistrationTextWatcher(
        TrackingElement.Registration.PASSWORD_VERIFY,
        RegistrationElementsTracker
    )
}
