/*
 * Shows a fast-login screen that closes itself once auth completes, when an OAuth service is
 * picked, when the toolbar navigation is pressed, or when the user chooses another way to sign in.
 * Its auth callback is registered with VkAuth in onCreate and removed in onDestroy. The header
 * text and the alternative-auth flag come from intent extras.
 */
package com.vk.auth.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import auth.AuthCallback
import authui.R
import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.fastlogin.VkFastLoginView
import navigation.AuthNavigator
import com.vk.core.ui.themes.ThemeUtils

class VkCustomAuthActivity : AppCompatActivity() {

    private var toolbar: VkAuthToolbar? = null
    private var fastLoginView: VkFastLoginView? = null

    private val authListener = object : AuthCallback {

        override fun onAuth(authResult: AuthResult) {
            closeAuth()
        }

        override fun onOAuthServiceSelected(service: VkOAuthService) {
            closeAuth()
        }
    }

    private companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView, so the inflated layout uses it.
        setTheme(ThemeUtils.currentThemeResId())

        setContentView(R.layout.vk_custom_auth_activity)

        toolbar = findViewById(R.id.toolbar)
        fastLoginView = findViewById(R.id.fast_login_view)

        toolbar?.setNavigationIconVisible(true)
        // A missing extra or a missing intent gives an empty title instead of null.
        toolbar?.title = intent?.getStringExtra("extra_header_text").orEmpty()
        toolbar?.setNavigationOnClickListener { closeAuth() }

        // This registration is paired with removeAuthCallbacks in onDestroy, so the listener does
        // not outlive the activity.
        VkAuth.addAuthCallback(authListener)

        fastLoginView?.setCallback(object : VkFastLoginView.Callback {

            override fun onAnotherWayAuth() {
                // Notify every registered auth callback before leaving the screen
                VkAuth.forEachCallback { it.onAnotherWayAuth() }
                closeAuth()
            }
        })

        // If the flag extra or the intent is missing, the alternative-auth option stays off.
        fastLoginView?.setAnotherWayAuth(intent?.getBooleanExtra("extra_alt_auth_boolean", false) ?: false)
    }

    override fun onDestroy() {
        VkAuth.removeAuthCallbacks(authListener)
        super.onDestroy()
    }

    /**
     * Выполняет закрытие экрана входа
     */
    private fun closeAuth() {
        // The navigator is told the screen closed before the back handling leaves the activity.
        AuthNavigator.onAuthScreenClosed(this)
        onBackPressed()
    }
}
