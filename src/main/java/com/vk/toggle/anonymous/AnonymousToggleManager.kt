/*
 * Decides whether a feature toggle is on for an anonymous process, taking the answer from the
 * ToggleManager base class. In non-release builds, a lookup made while the isLoggedIn callback
 * reports a logged-in user is checked against ANONYMOUS_FEATURES. If the key is not listed there,
 * an error is scheduled on the main thread. The lookup itself still returns normally.
 */
package com.vk.toggle.anonymous

import com.vk.core.apps.BuildInfo
import com.vk.core.util.MainThreadHandler
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager

/**
 * Manages Anonymous toggles.
 * These toggles must be accessed only by anonymous processes.
 * If toggle for logged in user is accessed it throw an exception.
 */
internal class AnonymousToggleManager(
    private val enabled: Boolean,
    private val isLoggedIn: () -> Boolean,
) : ToggleManager() {

    override fun isEnabledFor(key: FeatureToggles.ToggleKey): Boolean {
        // isLoggedIn is called on every lookup. A listed key such as FEATURE_CHOOSE_HOST passes
        // silently in a debug build. An unlisted key triggers the error only when the user is
        // logged in and the build is not a release.
        if (isLoggedIn() && !BuildInfo.isRelease() && !ANONYMOUS_FEATURES.contains(key)) {
            // Posting moves the throw onto the main thread, so the crash happens there and not
            // inside the caller's thread.
            MainThreadHandler.post {
                // error throws IllegalStateException, and the message carries the raw key string.
                error("Access to Anonymous toggles when user is logged in. ${key.key}")
            }
        }

        // The result is the same whether or not the check fired.
        return super.isEnabledFor(key)
    }

    companion object {
        /**
         * These keys may be read while logged in without triggering the error. Membership is a
         * linear scan of the list.
         */
        val ANONYMOUS_FEATURES: List<FeatureToggles.ToggleKey> = listOf(
            SakFeatures.Type.FEATURE_TEST_ANONYMOUS_TOGGLE,
            SakFeatures.Type.GET_USER_INFO_CUT_OFF_FROM_AUTH,

            SakFeatures.Type.FEATURE_STRONG_PASSWORD,
            SakFeatures.Type.FEATURE_VKC_SMARTFLOW_METHODS_CACHE,
            SakFeatures.Type.FEATURE_SIGN_ANONYMOUS_TOKEN,
            SakFeatures.Type.FEATURE_VKC_LIBVERIFY_CALLIN_AUTH,
            SakFeatures.Type.FEATURE_VKC_LIBVERIFY_CALLIN_REG,
            SakFeatures.Type.FEATURE_VKC_AVAILABLE_OAUTH_LIST,
            SakFeatures.Type.FEATURE_VKC_SHOW_FOREIGN_OAUTH_HINT,
            SakFeatures.Type.FEATURE_IM_FIX_FOLDER_NOT_FOUND,

            SakFeatures.Type.FEATURE_CORE_COMPANION_DEVICE_ID,
            SakFeatures.Type.FEATURE_CORE_STAT_FLUSH_ON_CLEAR,
            SakFeatures.Type.FEATURE_CHOOSE_HOST,
            SakFeatures.Type.INVITE_LINKS,
            SakFeatures.Type.LOGOUT_DEBOUNCE,

            SakFeatures.Type.FEATURE_VKM_SESSION_MANAGEMENT,
            SakFeatures.Type.VKC_CREATE_ACCOUNT,

            SakFeatures.Type.FEATURE_VKM_MULTI_ACCOUNT,
            SakFeatures.Type.FEATURE_VKM_MULTI_ACCOUNT_BETA,

            SakFeatures.Type.VKC_QR_WEBTOAPP_ONB_URL_LIGHT,
            SakFeatures.Type.VKC_QR_WEBTOAPP_ONB_URL_DARK,
            SakFeatures.Type.VKC_VALIDATE_SESSION,
            SakFeatures.Type.VKC_SDK_SESSION_MANAGEMENT,
            SakFeatures.Type.VKC_CAPTCHA_NOT_ROBOT,
            SakFeatures.Type.VKC_LIBVERIFY_CONF_CHANGE,
            SakFeatures.Type.VKC_ACCESSIBILITY_THEME,
            SakFeatures.Type.VKC_HITMAN_CAPTCHA_ANDROID,
            SakFeatures.Type.VKC_BACKUP_SAVING,
            SakFeatures.Type.VKC_BACKUP_SENDING,
            SakFeatures.Type.VKC_BLOCKSTORE,
            SakFeatures.Type.USERS_STORE_ONLY_CACHE,
            SakFeatures.Type.VKC_LIBVERIFY_FACTORS_KZ,
            SakFeatures.Type.VKC_PHONE_HINT_IM,
            SakFeatures.Type.VKC_PHONE_HINT_INNER,
            SakFeatures.Type.VKC_PROMO_OK_ADD_USER,

            SakFeatures.Type.VOIP_JOIN_TO_CALL_BY_PASSWORD_ANON,
        )
    }
}
