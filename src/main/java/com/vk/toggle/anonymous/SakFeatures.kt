/*
 * Keeps a process-wide ToggleManager and lists the toggle keys this feature source serves.
 * Constructing a SakFeatures stores its manager in the companion object. getManager(), toggles()
 * and Type.isEnabled() all read that stored value. A SakFeatures must therefore be built before
 * any toggle is queried. featureKeys maps every Type entry to its string key.
 */
package com.vk.toggle.anonymous

import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import features.FeatureSource

class SakFeatures(toggleManager: ToggleManager) : FeatureSource {

    companion object {
        private fun getToggleManager(): ToggleManager? {
            return SakFeatures.toggleManager
        }
        /**
         * Stays null until the first SakFeatures is constructed; each later construction
         * overwrites it, so the most recently built instance's manager wins.
         */
        private var toggleManager: ToggleManager? = null
        fun getManager(): ToggleManager? {
            return getToggleManager()
        }

        /** The shared manager; throws until a SakFeatures is constructed. */
        fun toggles(): ToggleManager = checkNotNull(getToggleManager())
    }

    init {
        SakFeatures.toggleManager = toggleManager
    }

    /**
     * Keys come out in enum declaration order, so the first element is "test_sak_toggle".
     */
    override val featureKeys: List<String>
            = enumValues<Type>().map { it.key }

    enum class Type(override val key: String) : FeatureToggles.ToggleKey {
        FEATURE_TEST_TOGGLE("test_sak_toggle"),
        FEATURE_OAUTH_TOGGLE("vkc_oauth_enable"),
        FEATURE_STRONG_PASSWORD("vkc_strong_password_android"),
        FEATURE_CONTINUE_OTP_DISABLED("vkc_otp_continue_disabled"),
        FEATURE_SIGN_ANONYMOUS_TOKEN("sak_sign_anonymous_token"),
        FEATURE_TEST_ANONYMOUS_TOGGLE("vkc_test_anonymous_toggle"),
        FEATURE_TINKOFF_APP_TO_APP_TOGGLE("vkc_tinkoff_app_to_app_android"),
        FEATURE_VKC_USE_MULTI_SESSIONS_DEBUG("vkc_use_multi_sessions_debug"),
        FEATURE_VKC_USE_MULTI_SESSIONS_PROD("vkc_use_multi_sessions_prod"),
        FEATURE_CHOOSE_HOST( "sak_vk_ru_android"),
        FEATURE_VKC_USE_SWITCHER_DEBUG("vkc_use_switcher_debug"),
        FEATURE_VKC_USE_SWITCHER_BETA("vkc_use_switcher_beta"),
        FEATURE_VKC_USE_SWITCHER_RELEASE("vkc_use_switcher_release"),
        FEATURE_VKC_AVAILABLE_OAUTH_LIST("vkc_available_oauth_list"),
        FEATURE_NFT_AVATAR_ANONYM_DEBUG("nft_avatar_anonym_debug"),
        FEATURE_NFT_AVATAR_ANONYM_BETA("nft_avatar_anonym_beta"),
        FEATURE_NFT_AVATAR_ANONYM_RELEASE("nft_avatar_anonym_release");

        /**
         * The !! throws a NullPointerException if no SakFeatures has been constructed yet, whereas
         * toggles() fails with an IllegalStateException through checkNotNull.
         */
        fun isEnabled() = SakFeatures.getManager()!!.isEnabled(this)
    }
}
