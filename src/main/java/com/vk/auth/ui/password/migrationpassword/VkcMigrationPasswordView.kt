/*
 * Renders the account migration password form and acts as the AskPasswordView that an
 * AskPasswordPresenter drives. The presenter is built in init with the host activity as its
 * navigator. It attaches and detaches with the window and receives the password field action, the
 * continue click with the typed password and the forgot-password click. It calls back into this
 * view to fill in the title, formatted phone and avatar, to show or clear an error under the
 * field, and to toggle the submit button's loading state. The host passes the data in through
 * setAskPasswordData.
 */
package com.vk.auth.ui.password.migrationpassword

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.connect.SuperappBridgeRegistry
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.password.askpassword.AskPasswordNavigator
import com.vk.auth.ui.password.askpassword.AskPasswordPresenter
import com.vk.auth.ui.password.askpassword.AskPasswordView
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.getActivity
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.show
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import utils.ImageLoaderHelper
import resources.Attrs
import resources.Drawables
import resources.Ids
import resources.Layouts
import resources.Strings
import app.superapp.ui.ThemeContextHelper

internal class VkcMigrationPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ThemeContextHelper.createThemedContext(context), attrs, defStyleAttr), AskPasswordView {

    private val presenter: AskPasswordPresenter
    private val titleView: TextView
    private val phoneView: TextView
    private val errorView: TextView
    private val passwordView: VkAuthPasswordView
    private val avatarController: VKImageController<View>
    private val submitButton: VkLoadingButton
    private val forgotPasswordView: VkAuthTextView

    init {
        LayoutInflater.from(getContext()).inflate(Layouts.migrationPasswordView, this, true)
        val activity = getContext().getActivity()
        // The cast fails at construction if the context's activity is not an AskPasswordNavigator.
        presenter = AskPasswordPresenter(getContext(), this, activity as AskPasswordNavigator)

        titleView = findViewById(Ids.title)
        phoneView = findViewById(Ids.phone)
        errorView = findViewById(Ids.error)
        passwordView = findViewById(Ids.password)
        passwordView.setActionClickListener(::onPasswordFieldAction, true)
        // The layout's avatar placeholder is swapped for the view of an image controller from the
        // promo bridge. The !! makes construction fail when no promo bridge is registered.
        avatarController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(getContext())
        findViewById<VKPlaceholderView>(Ids.avatar).replaceWith(avatarController.view)
        submitButton = findViewById(Ids.continueButton)
        submitButton.setOnClickListener(::onSubmitClick)
        forgotPasswordView = findViewById(Ids.forgotPassword)
        forgotPasswordView.setOnClickListener(::onForgotClick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttach()
    }

    override fun onDetachedFromWindow() {
        // The presenter detaches before the base class runs, which is the reverse of the attach
        // order.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    private fun onPasswordFieldAction(v: View) = presenter.onPasswordActionClick()

    private fun onSubmitClick(v: View) = presenter.onContinueClick(passwordView.getPassword())

    private fun onForgotClick(v: View) = presenter.onForgotPasswordClick()

    /**
     * Hides the error line and drops the custom field background, undoing what showLogin set.
     */
    override fun hideLoader() {
        errorView.hide()
        passwordView.setPasswordBackgroundId(null)
    }

    /**
     * Shows the message as an error under the field and switches the field to the error
     * background.
     */
    override fun showLogin(error: String) {
        errorView.text = error
        errorView.show()
        passwordView.setPasswordBackgroundId(Drawables.passwordErrorBackground)
    }

    /**
     * Puts the submit button into its loading state. onBack clears it again.
     */
    override fun showSkipButton() = submitButton.setLoading(true)

    /**
     * Both button callbacks do nothing here, because the forgot link and the submit button are
     * wired once in init.
     */
    override fun showForgotButton() = Unit

    override fun showContinueButton() = Unit

    /**
     * hasUserInputForm is not used by this view.
     */
    override fun showPasswordPrompt(title: String, phone: String, avatar: String, hasUserInputForm: Boolean) {
        titleView.text = title
        phoneView.text = VkPhoneFormatUtils.formatPhone(phone)
        avatarController.load(avatar, ImageLoaderHelper.createOptions(context))
    }

    private fun highlightLogin(data: VkAskPasswordData?) {
        // Only login-based data without a user gets a highlighted title. For example, if the login
        // is "alice" and the formatted title is "Enter password for alice", indexOf returns 19 and
        // the accent span covers 19 to 24. The login has to appear in the formatted string,
        // because indexOf returns -1 otherwise.
        if (data is VkAskPasswordForLoginData && data.user == null) {
            val login = data.login
            val text = context.getString(Strings.askPasswordLoginTitle, login)
            val forbiddenSymbolsAsc = text.indexOf(login)
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(getContext().resolveColor(Attrs.accentColor)),
                forbiddenSymbolsAsc,
                forbiddenSymbolsAsc + login.length,
                0
            )
            titleView.text = spannable
        }
    }

    override fun onBack() = submitButton.setLoading(false)

    /**
     * Shows the phone string as a short toast instead of placing it in the layout.
     */
    override fun showPhone(phone: String) {
        Toast.makeText(context, phone, Toast.LENGTH_SHORT).show()
    }

    override fun createErrorHandler(): CommonErrorHandler = CommonErrorHandler(context)

    /**
     * The presenter gets the data first, and then the title may be recolored for a login without a
     * user.
     */
    fun setAskPasswordData(data: VkAskPasswordData?) {
        presenter.setAskPasswordData(data)
        highlightLogin(data)
    }
}
