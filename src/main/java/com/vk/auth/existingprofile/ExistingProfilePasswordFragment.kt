/*
 * Existing-profile screen with a password field. Every edit goes to the presenter, which answers
 * by clearing errors and enabling or disabling the continue button, and login errors come back
 * through showError. initViews registers a keyboard scroll observer, a keyboard observer on the
 * password container and the text watcher, then posts a request to show the keyboard; onUnbind and
 * onDestroyView each remove all three.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import authui.R
import authutils.AutoPlayListener
import authutils.KeyboardController
import authutils.KeyboardScrollObserver
import authutils.ProfileAvatarParams
import authutils.ViewKeyboardObserver
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.core.extensions.hide
import com.vk.core.extensions.setClickListener
import com.vk.core.extensions.show
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal open class ExistingProfilePasswordFragment : ExistingProfileBaseFragment() {

    override fun getEventScreen() = EventScreen.REGISTRATION_EXISTENT_ACCOUNT

    private var layoutRes: Int = R.layout.vk_existing_profile_with_password_layout

    private lateinit var passwordContainer: View
    private lateinit var passwordView: VkAuthPasswordView
    private lateinit var forgotPasswordButton: View
    private lateinit var passwordEditText: EditText
    private lateinit var errorView: TextView

    private lateinit var keyboardScroller: KeyboardController.Observer
    private var passwordViewHelper: ViewKeyboardObserver? = null

    private var passwordEnabled = true

    /**
     * Only the password field is toggled; the buttons keep their state.
     */
    override fun setInputsEnabled(enabled: Boolean) {
        passwordEditText.isEnabled = enabled
    }

    /**
     * Sends the full text after each change, so the presenter's password matches the field,
     * including when setCredentials fills it from code.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            presenter.setPassword(s.toString())
        }
    }

    /**
     * Called from the base onDestroy and repeats the removals that onDestroyView performs.
     */
    override fun onUnbind() {
        KeyboardController.removeObserver(keyboardScroller)
        passwordViewHelper?.let { KeyboardController.removeObserver(it) }
        passwordEditText.removeTextChangedListener(passwordWatcher)
    }

    override fun bindData() {
        avatarController.load(screenData!!.authProfileInfo.avatar, ProfileAvatarParams.create(requireContext()))
        nameView.text = screenData!!.authProfileInfo.fullName
        continueButton.text = getString(R.string.vk_continue_with, screenData!!.authProfileInfo.fullName)
    }

    override fun getLayoutRes() = layoutRes

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        passwordContainer = view.findViewById(R.id.password_container)
        setScrollView(view.findViewById<NestedScrollView>(R.id.scrollview))
        passwordView = view.findViewById(R.id.password_view)

        forgotPasswordButton = view.findViewById(R.id.forgot_password)
        forgotPasswordButton.setClickListener {
            presenter.onForgotPassword()
        }

        passwordEditText = view.findViewById(R.id.password_text)
        passwordEditText.addTextChangedListener(passwordWatcher)
        errorView = view.findViewById(R.id.error)

        // When the observer fires, its callback scrolls the scroll view vertically to the continue
        // button's bottom coordinate.
        keyboardScroller = KeyboardScrollObserver(getScrollView()) {
            getScrollView()?.scrollTo(0, continueButton.bottom)
        }.apply { KeyboardController.addObserver(this) }

        passwordViewHelper = ViewKeyboardObserver(passwordContainer).apply { KeyboardController.addObserver(this) }

        // Posted so the keyboard request runs after the rest of view setup, including bindData and
        // attachView, has finished.
        view.post { showKeyboard() }
    }

    private fun showKeyboard() {
        AutoPlayListener.showKeyboard(passwordEditText)
    }

    override fun clearError() {
        passwordEditText.setBackgroundResource(R.drawable.vk_auth_bg_edittext)
        errorView.hide()
    }

    override fun onDestroyView() {
        KeyboardController.removeObserver(keyboardScroller)
        passwordViewHelper?.let { KeyboardController.removeObserver(it) }
        passwordEditText.removeTextChangedListener(passwordWatcher)
        super.onDestroyView()
    }

    /**
     * Null becomes an empty field, and a non-null password moves the caret to its end. setText
     * fires passwordWatcher, so the presenter gets the same value back through setPassword.
     */
    override fun setCredentials(login: String?, password: String?) {
        if (password != null) {
            passwordEditText.setText(password)
            passwordEditText.setSelection(password.length)
        } else {
            passwordEditText.setText("")
        }
    }

    /**
     * Paired with clearError, which restores the normal background and hides the text; the
     * presenter clears the error on every password change.
     */
    override fun showError(text: String) {
        passwordEditText.setBackgroundResource(R.drawable.vk_auth_bg_edittext_error)
        errorView.show()

        errorView.text = text

    }
}
