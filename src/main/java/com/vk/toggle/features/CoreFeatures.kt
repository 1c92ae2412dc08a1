package com.vk.toggle.features

/**
 * Фиче тоглы для модуля CORE
 */
enum class CoreFeatures(override val key: String) : ToggleFeature {
    PROFILE_HELP_BUTTON("core_profile_help_button"),

    AUTO_TRANSLATION_SETTINGS("core_auto_translation_settings"),

    BIOMETRICS_LOCK("core_biometrics_lock"),
    /**
     * The key drops the word lock, unlike the constant name.
     */
    BIOMETRICS_LOCK_SHUTDOWN("core_biometrics_shutdown"),

    DRAWEE_RESOURCES_CACHE("core_drawee_resources_cache"),

    IMG_CACHE_KEYS_CACHING("core_img_cache_keys_caching"),

    ONBOARDING_USECASES("core_onboarding_usecases");

    companion object {
        @JvmStatic
        fun getAllCoreFeatures(): Array<CoreFeatures> {
            // This must list every constant. One added only above is left out of this array.
            return arrayOf(PROFILE_HELP_BUTTON,
                AUTO_TRANSLATION_SETTINGS,
                BIOMETRICS_LOCK,
                BIOMETRICS_LOCK_SHUTDOWN,
                DRAWEE_RESOURCES_CACHE,
                IMG_CACHE_KEYS_CACHING,
                ONBOARDING_USECASES
            )
        }
    }

    /**
     * Shorthand for the shared FeatureCheck lookup.
     */
    fun isEnabled() = ToggleFeature.FeatureCheck.isEnabled(this)
}
