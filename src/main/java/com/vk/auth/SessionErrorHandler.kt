/*
 * Reacts to two session error callbacks by logging the user out through the auth bridge. Both
 * overrides skip methods listed in IGNORED_METHODS and any that a subclass rejects through
 * isIgnoredMethod. They act only while a non-blank access token is present. The first marks the
 * user deactivated and stores an AuthState built from the old token; the second logs out as
 * expired or banned and can open a restore screen. onLogout runs last in both, after the bridge
 * calls.
 */
package com.vk.auth

import android.content.Context
import app.connect.SuperappBridgeRegistry
import com.vk.api.sdk.n_2
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.vkui.RestoreFragment
import com.vk.core.extensions.startActivitySafely
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject
import session.AuthState

open class SessionErrorHandler constructor(
    private val context: Context,
    private val showBanScreen: Boolean = false,
    private val clearCache: Boolean = false,
    private val onLogout: () -> Unit = {}
    ) : n_2 {
        // Synchronized on this handler, so calls to a and b never interleave on the same instance.
        // A null or blank token makes the method do nothing, and onLogout is not called either.
        // The token is read before logout and then reused for AuthState and openPassport.
        @Synchronized
        override fun a(method: String?, error: UserId?) {
            if(!IGNORED_METHODS.contains(method)) {
                if (!isIgnoredMethod(method)) {
                    val token: String? = currentAccessToken()
                    if(!token.isNullOrBlank()) {
                        SuperappBridgeRegistry.authBridge.logout(LogoutReason.USER_DEACTIVATED)
                        SuperappBridgeRegistry.authBridge.setAuthState(AuthState(token))
                        if(clearCache) {
                            AuthInternalProvider.openPassport(context, token)
                        }
                        onLogout()
                    }
                }
            }
        }

        @Synchronized
        override fun b(method: String?, error: JSONObject?, res: UserId?, i: Throwable?) {
            if(!IGNORED_METHODS.contains(method)) {
                if (!isIgnoredMethod(method)) {
                    val token = currentAccessToken()
                    if (!token.isNullOrBlank()) {
                        // Example: a null error keeps AT_EXPIRED and no ban screen opens. A
                        // non-null error JSON is parsed into BanInfo, stored on the bridge, and
                        // switches the reason to USER_BANNED before logout.
                        var reason = LogoutReason.AT_EXPIRED
                        val banInfo: BanInfo? = if (error != null) {
                            BanInfo.parse(error).also {
                                SuperappBridgeRegistry.authBridge.setBanInfo(it)
                                reason = LogoutReason.USER_BANNED
                            }
                        } else {
                            null
                        }
                        SuperappBridgeRegistry.authBridge.logout(reason)
                        // The restore screen opens only when the showBanScreen flag is set and ban
                        // info was parsed.
                        if (showBanScreen && banInfo != null) {
                            context.startActivitySafely(
                                VkBrowserActivity.createIntent(
                                    context,
                                    RestoreFragment::class.java,
                                    RestoreFragment.createArgs(banInfo)
                                ).addFlags(536870912)
                            )
                        }
                        onLogout()
                    }
                }
            }
        }

        fun currentAccessToken(): String? {
            return SuperappBridgeRegistry.authBridge.getAuth().getAccessToken()
        }

        // Subclasses override this to exempt more methods; by default no method is exempt beyond
        // IGNORED_METHODS.
        open fun isIgnoredMethod(method: String?): Boolean {
            return false
        }

        companion object {
            // Errors of these API methods never end the session
            private val IGNORED_METHODS = arrayOf("auth.logout")
        }
}
