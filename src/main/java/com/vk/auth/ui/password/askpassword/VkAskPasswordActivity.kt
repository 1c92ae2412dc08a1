/*
 * Hosts the password-entry step of auth with enter and exit animations switched off. start writes
 * a VkAskPasswordData extra, and readIntentData reads it back under the same key. The navigator
 * callbacks either hand that data to the AskPasswordRouter or launch other screens: password
 * restore in a browser activity, or the configured auth activity in login-password or sign-up
 * mode. Closing is delayed by 150 ms. If the flow is not finished by then, ScreenFinisher is
 * registered so the sign-up callbacks get onCancel.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.VkExtendTokenData
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.AskPasswordRouter
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.vkui.RestoreFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import app.connect.SuperappBridgeRegistry
import com.vk.tv.R

/**
 * Активити с полем ввода пароля.
 */
class VkAskPasswordActivity : VkClientAuthActivity(), AskPasswordNavigator {

    /**
     * A null bridge or a disabled one selects ask_password_theme. Only an enabled service bridge
     * selects the service variant.
     */
    override fun getThemeResId(): Int {
        val hasClientDone = SuperappBridgeRegistry.serviceBridge?.isEnabled() == true
        return if (!hasClientDone) R.style.ask_password_theme else R.style.ask_password_theme_service
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        // Отключаем анимацию появления активити.
        overridePendingTransition(0, 0)
        super.onActivityCreate(savedInstanceState)
    }

    var askPasswordData: VkAskPasswordData? = null

    /**
     * The router is cast without a check, so it must be an AskPasswordRouter. askPasswordData is
     * null if the intent carried no extra.
     */
    override fun applyPasswordData() {
        (routerHolder.router as AskPasswordRouter).openAskPassword(askPasswordData)
    }

    override fun onEmptyHook() {}

    override fun showProgress() {
        (routerHolder.router as AskPasswordRouter).openNextScreen()
    }

    /**
     * super.finish and the checks after it run 150 ms later on the current thread's looper. The
     * zero transition after super.finish suppresses the close animation.
     */
    override fun finish() {
        Handler().postDelayed({
            super.finish()
            if (!isFlowFinished()) {
                AuthInternalProvider.instance.addListenerCallback(ScreenFinisher)
            }
            overridePendingTransition(0, 0)
        }, 150L)
    }

    /**
     * Переход на восстановление пароля
     */
    override fun showForgotPassword() {
        // Only VkExtendPartialTokenData carries a token. For any other data, or for null, restore
        // opens with a null token.
        val token = (askPasswordData as? VkExtendPartialTokenData)?.token

        VkBrowserActivity.start(
            this,
            RestoreFragment::class.java,
            RestoreFragment.createRestoreArgs(token, null, null)
        )
    }

    /**
     * Переход на поле ввода пароля и логина
     */
    override fun showSoftKeyboard() {
        val intent = Intent(this, AuthInternalProvider.instance.authActivityClass)
        DefaultAuthActivity.putExtraData(intent, VkExtendTokenData.EnterByLoginPassword)
        startActivity(intent)
    }

    override fun onPasswordReset() {
        val intent = Intent(this, AuthInternalProvider.instance.authActivityClass)
        DefaultAuthActivity.putExtraData(intent, VkExtendTokenData.SignUp)
        startActivity(intent)
    }

    override fun readIntentData(intent: Intent?) {
        super.readIntentData(intent)
        // The key must match the one used in start. A null intent or a missing extra leaves
        // askPasswordData null.
        askPasswordData = intent?.getParcelableExtra("extra_extend_token_password_data")
    }

    companion object {

        /**
         * Запуск [VkAskPasswordActivity]
         */
        fun start(
            context: Context,
            data: VkAskPasswordData,
            trackingElements: List<RegistrationTrackingElement>? = null
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets context be a non-activity context. Tracking elements are
            // attached only when a list is passed.
            Intent(context, VkAskPasswordActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra_extend_token_password_data", data)
                .also { intent -> trackingElements?.let { DefaultAuthActivity.putTrackingElements(intent, it) } }
                .also { intent -> context.startActivity(intent) }
        }
    }
}
