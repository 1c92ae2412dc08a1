/*
 * Defines the DevNull event kinds, each bound to one fixed string key that is the only data a
 * constant carries. Callers choose a constant and read its key.
 */
package com.vk.stat.model

/**
 * Ключи событий для DevNull
 */
enum class DevNullEventKey(val key: String) {
    /**
     * Only key is sent, and it need not match the constant name: SMALL_NET_STAT
     * sends "small_net_stat_key". Renaming a constant keeps its event, but editing a string starts
     * a different one.
     */
    SMALL_NET_STAT("small_net_stat_key"),
    IN_APP_REVIEW("in_app_review_action"),
    IMAGE_CACHE_HIT_RATE("image_cache_hit_rate"),
    IMAGE_CACHE_HIT_DISTR("image_cache_hit_distr"),
    /**
     * These four constants start with APP_START, but their keys start with "app_starts_". A search
     * by key text must use the plural form.
     */
    APP_START_PERF_COMMON("app_starts_perf_common"),
    APP_START_PERF_NET("app_starts_perf_net"),
    APP_START_PERF_FTR("app_starts_perf_ftr"),
    APP_START_PERF_TIMES("app_starts_perf_times"),

    /**
     * Some keys add an "android_" prefix that the constant name lacks: SSE_METRICS sends
     * "android_sse_metrics", and LONG_POLL_LITE_SYNC_METRICS sends "android_lp_lite_sync".
     */
    SSE_METRICS("android_sse_metrics"),
    LARGE_TRANSACTION("android_large_transaction"),
    SUPERAPPKIT_CRASHES("superappkit_crashes"),
    PRIVATE_FILE_MIGRATOR("private_file_migrator"),
    SUPERAPPKIT_INIT_TIME("superappkit_init_time"),
    CONTENT_DECODE_METRICS("content_decode_metrics"),
    CONTENT_DECODE_ERROR("content_decode_error"),
    SAK_WIDGET_PERF("sak_widget_perf"),
    UTILS_SERVER_TIME_SOURCE_INFO("utils_server_time_source_info"),
    ENERGY_CONSUMPTION("energy_consumption"),
    MEMORY_LEAKS("memory_leaks"),
    DISABLED_TOGGLE("disabled_toggle"),
    BILLING_PURCHASE_RESTORATION("billing_purchase_restoration"),
    VIDEO_DOWNLOADS_SIZE("video_downloads_size"),
    VALIDATE_API_SCHEME("validate_api_scheme"),
    MEASURE_APP_START("measure_app_start"),
    LONG_POLL_LITE_SYNC_METRICS("android_lp_lite_sync"),
    OVPLAYER_ERROR("ovplayer_error"),
    ON_LOW_MEMORY("on_low_memory"),
    INFLATE_ON_APP_START("inflate_on_app_start"),
    APPLICATION_EXIT_INFO("application_exit_info"),
    OUT_OF_MEMORY("out_of_memory"),
    NORDANO_STAT_INFO("nordano_stat_info"),
    /**
     * The key drops the hit-rate part of the constant name. Match this event by
     * "api_entity_cache", not by a string built from the name.
     */
    API_ENTITY_CACHE_HIT_RATE("api_entity_cache"),
    LAYOUT_BLACKLISTED_FOR_PRE_INFLATE("layout_blacklisted_for_pre_inflate"),
    PRE_INFLATE_REPORT("pre_inflate_report"),
    HTTP_QUEUE_SIZE("http_queue_size"),
    /**
     * The constant name says ICONS, but the key is the singular "launcher_icon_change".
     */
    LAUNCHER_ICONS_CHANGE("launcher_icon_change"),
    GROUPS_LOAD_SOURCE("groups_load_source"),
    ECOMM_PERF_FTR("ecomm_perf_ftr"),
    MY_TARGET_TRACKER_STAT("my_target_tracker_stat"),
    PARALLEL_TASK_STATE("parallel_task_state"),
    /**
     * Nothing in the enum checks that keys are distinct, though every listed key differs. A new
     * constant must not reuse an existing key.
     */
    VIDEO_TECH_BUGREPORT("video_tech_bugreport")

    /**
     * This semicolon closes the list of constants. Any members added to the enum go after it.
     */
    ;
}
