/*
 * A password-entry view paired with an AskPasswordPresenter. User actions go to the presenter:
 * hint click, submit with the typed password, not-my-account, and the dialog buttons. The
 * AskPasswordView overrides are the calls back from the presenter side; they fill the prompt, show
 * or clear error text, toggle button loading and open the not-my-account bottom sheet. The
 * presenter is told when the view attaches and detaches. setAskPasswordData forwards the data to
 * it and also picks the hint text.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import utils.ImageLoaderHelper
import com.vk.auth.base.ScreenStatInfo
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.utils.VkPhoneFormatUtils
import androidx.core.content.ContextCompat.getColor
import com.vk.core.extensions.gone
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.visible
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.stat.sak.scheme.SchemeStatSak
import androidx.appcompat.content.res.AppCompatResources
import app.connect.SuperappBridgeRegistry
import com.vk.tv.R
import app.superapp.ui.ThemeContextHelper
import ui.theme2.BottomSheetThemeHelper

/**
 * View ввода пароля при авторизации.
 */
@Suppress("LeakingThis")
internal open class VkAskPasswordView @JvmOverloads constructor(
    baseContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ThemeContextHelper.createThemedContext(baseContext), attrs, defStyleAttr), AskPasswordView {

    val presenter: AskPasswordPresenter
    val titleText: TextView
    val phoneText: TextView
    val hintText: TextView
    val passwordError: TextView
    val passwordView: VkAuthPasswordView
    val avatarController: VKImageController<View>
    val notMyAccountButton: View
    val continueButton: VkLoadingButton
    val contentGroup: Group

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.vk_ask_password, this, true)

        // Ищем FragmentActivity среди обёрток контекста
        var activityContext = context
        // Unwraps the context until it reaches a FragmentActivity or a context that is not a
        // wrapper. For example, a single ContextWrapper around a FragmentActivity stops after one
        // step.
        while (activityContext !is FragmentActivity && activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        }
        // If no FragmentActivity was found, the navigator is null. If one was found, it must
        // implement AskPasswordNavigator, or the cast throws ClassCastException. The presenter
        // receives this view before the fields below are assigned.
        presenter = AskPasswordPresenter(
            context,
            this,
            (activityContext as? FragmentActivity) as AskPasswordNavigator?
        )

        titleText = findViewById(R.id.ask_password_title)
        phoneText = findViewById(R.id.ask_password_phone)
        hintText = findViewById(R.id.ask_password_hint)
        passwordError = findViewById(R.id.ask_password_error)
        passwordView = findViewById(R.id.ask_password_input)
        passwordView.setOnHintClickListener({ presenter.onPasswordHintClicked() }, true)

        val placeholderView = findViewById<VKPlaceholderView>(R.id.ask_password_avatar_placeholder)
        // promoBridge must be registered before construction; otherwise the !! throws.
        avatarController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(context)
        placeholderView.replaceWith(avatarController.view)

        notMyAccountButton = findViewById(R.id.ask_password_not_my_account)
        notMyAccountButton.setOnClickListener { presenter.onNotMyAccountClicked() }

        continueButton = findViewById(R.id.ask_password_continue)
        // The password is read when the button is clicked, not when the listener is set.
        continueButton.setOnClickListener { presenter.onSubmitClicked(passwordView.password) }

        contentGroup = findViewById(R.id.ask_password_content)
    }

    override fun showSkipButton() {
        continueButton.setLoading(true)
    }

    override fun onBack() {
        continueButton.setLoading(false)
    }

    override fun showForgotButton() {
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same resource. If the drawable cannot be loaded, the icon stays null and is passed as
        // null.
        val icon = AppCompatResources.getDrawable(context, R.drawable.not_my_account_icon)
        icon?.mutate()
        icon?.setTint(getColor(context, R.color.not_my_account_icon_tint))

        // info is given the dialog returned by show. Both buttons route through
        // onDialogButtonClick with their button id.
        val info = ScreenStatInfo(SchemeStatSak.EventScreen.PARTIAL_EXPAND_HAVE_ACCOUNT, true)
        BottomSheetThemeHelper.withThemeDefaults(
            BottomSheetDialog.BottomSheetBuilder(
                context
            )
        )
            .setIcon(icon)
            .setTitle(R.string.not_my_account_title)
            .setPositiveButton(R.string.not_my_account_positive) { info.onDialogButtonClick(this, DialogInterface.BUTTON_POSITIVE) }
            .setNegativeButton(R.string.not_my_account_negative) { info.onDialogButtonClick(this, DialogInterface.BUTTON_NEGATIVE) }
            .show("NotMyAccount")
            .let { info.dialog = it }
    }

    override fun showPasswordPrompt(
        title: String,
        phone: String,
        avatarUrl: String,
        showNotMyAccount: Boolean
    ) {
        titleText.text = title
        phoneText.text = VkPhoneFormatUtils.formatPhone(phone)
        avatarController.load(avatarUrl, ImageLoaderHelper.createOptions(context))
        contentGroup.visible()
        notMyAccountButton.setVisible(showNotMyAccount)
    }

    override fun showLogin(login: String) {
        // Puts the given text in the error label and switches the input to the error background.
        // hideLoader below reverses both.
        passwordError.text = login
        passwordError.visible()
        passwordView.setPasswordBackgroundId(R.drawable.ask_password_error_background)
    }

    override fun showPhone(phone: String) {
        Toast.makeText(context, phone, Toast.LENGTH_SHORT).show()
    }

    override fun showContinueButton() {
        contentGroup.gone()
        notMyAccountButton.gone()
    }

    override fun hideLoader() {
        passwordError.gone()
        passwordView.setPasswordBackgroundId(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is attached after the view attaches, and onDetachedFromWindow below
        // detaches it before the view detaches.
        presenter.onAttached()
    }

    override fun onDetachedFromWindow() {
        presenter.onDetached()
        super.onDetachedFromWindow()
    }

    override fun createErrorHandler(): CommonErrorHandler {
        return CommonErrorHandler(context)
    }

    /**
     * Установка данных для отображения.
     */
    open fun setAskPasswordData(data: VkAskPasswordData?) {
        // The presenter gets the data before the hint is refreshed. Null data shows the generic
        // hint.
        presenter.setAskPasswordData(data)
        showErrorText(data)
    }

    fun showErrorText(data: VkAskPasswordData?) {
        // Email-login data always has a null user, so it always takes this branch. SAT-login data
        // always has a user, and token data is not login data, so both fall through to the generic
        // hint.
        if (data is VkAskPasswordForLoginData && data.user == null) {
            val login = data.login
            val message = context.getString(R.string.ask_password_login_hint, login)
            // Highlights the first occurrence of login in the formatted text. For example, login
            // "user1" in "Password for user1" gives startIndex 13 and a span from 13 to 18. The
            // resource must insert login verbatim, because an indexOf result of -1 would make
            // setSpan throw.
            val startIndex = message.indexOf(login)
            val textWithSpans = SpannableString(message).apply {
                val span = ForegroundColorSpan(getColor(context, R.color.ask_password_login_highlight))
                setSpan(span, startIndex, startIndex + login.length, 0)
            }
            hintText.text = textWithSpans
        } else {
            hintText.setText(R.string.ask_password_hint)
        }
    }

    /**
     * Dismisses first, then passes the button id to the presenter. Ids other than positive and
     * negative only dismiss.
     */
    private fun ScreenStatInfo.onDialogButtonClick(view: VkAskPasswordView, actionId: Int) {
        dismiss()
        when (actionId) {
            DialogInterface.BUTTON_NEGATIVE -> view.presenter.onDialogNegative()
            DialogInterface.BUTTON_POSITIVE -> view.presenter.onDialogPositive()
        }
    }
}
