/*
 * Lists the core module's feature toggles as an enum of string keys under ToggleFeature, with a
 * companion method that returns every constant as an array. Each constant can check itself through
 * isEnabled, which passes the constant to ToggleFeature.FeatureCheck and from there to
 * FeatureToggles.
 */
package com.vk.toggle.features

/**
 * Фиче тоглы для модуля CORE
 */
enum class CoreFeatures(override val key: String) : ToggleFeature {
    PROFILE_HELP_BUTTON("core_profile_help_button"),

    AUTO_TRANSLATION_SETTINGS("core_auto_translation_settings"),

    BIOMETRICS_LOCK("core_biometrics_lock"),
    /**
     * The key omits the word lock: it is core_biometrics_shutdown, not
     * core_biometrics_lock_shutdown.
     */
    BIOMETRICS_LOCK_SHUTDOWN("core_biometrics_shutdown"),

    DRAWEE_RESOURCES_CACHE("core_drawee_resources_cache"),

    IMG_CACHE_KEYS_CACHING("core_img_cache_keys_caching"),

    ONBOARDING_USECASES("core_onboarding_usecases"),

    BASEURL_PHOTO_BASE_ONLY("core_baseurl_photo_base_only"),

    BASEURL_PHOTO_BASE_ONLY_SCREENS("core_baseurl_photo_base_only_screens"),

    BASEURL_VALIDATE_PHOTO_SIZES("core_baseurl_validate_photo_sizes"),

    COLD_START_NETWORK_CONFIG("core_cold_start_network_config"),

    COMPOSE_START_STAT("core_compose_start_stat"),

    CORE_CHRISTMAS_GARLAND("core_christmas_garland"),

    DO_NOT_KILL_ROOT_FRAGMENTS("core_do_not_kill_root_fragments"),

    FIXED_SERVER_IMAGE_SIZE_GRID_FORCE_UPPER("core_fixed_server_image_size_grid_force_upper"),

    FIX_CLEAR_TOP_NAV("core_fix_clear_top_nav"),

    FRESCO_CACHES("core_fresco_caches"),

    IMAGE_PRIORITY_LOADING("core_image_priority_loading"),

    MOVE_TASKS_GROUP("core_move_tasks_group"),

    PERFORMANCE_CLASSES("core_performance_classes"),

    SPECIAL_EVENT_ICON("core_special_event_icon");

    companion object {
        /**
         * This is a hand-maintained list of all 21 constants in declaration order. A constant left
         * out here would still exist as a toggle but would not appear in this array. Each call
         * allocates a new array.
         */
        @JvmStatic
        fun getAllCoreFeatures(): Array<CoreFeatures> {
            return arrayOf(PROFILE_HELP_BUTTON,
                AUTO_TRANSLATION_SETTINGS,
                BIOMETRICS_LOCK,
                BIOMETRICS_LOCK_SHUTDOWN,
                DRAWEE_RESOURCES_CACHE,
                IMG_CACHE_KEYS_CACHING,
                ONBOARDING_USECASES,
                BASEURL_PHOTO_BASE_ONLY,
                BASEURL_PHOTO_BASE_ONLY_SCREENS,
                BASEURL_VALIDATE_PHOTO_SIZES,
                COLD_START_NETWORK_CONFIG,
                COMPOSE_START_STAT,
                CORE_CHRISTMAS_GARLAND,
                DO_NOT_KILL_ROOT_FRAGMENTS,
                FIXED_SERVER_IMAGE_SIZE_GRID_FORCE_UPPER,
                FIX_CLEAR_TOP_NAV,
                FRESCO_CACHES,
                IMAGE_PRIORITY_LOADING,
                MOVE_TASKS_GROUP,
                PERFORMANCE_CLASSES,
                SPECIAL_EVENT_ICON
            )
        }
    }

    /**
     * An instance shortcut, e.g. BIOMETRICS_LOCK.isEnabled(), that returns whatever
     * FeatureToggles.isEnabled reports for this constant.
     */
    fun isEnabled() = ToggleFeature.FeatureCheck.isEnabled(this)
}
