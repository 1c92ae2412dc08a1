/*
 * Lists the program's feature toggle keys as constants of the nested enum Type. Each constant
 * pairs a Kotlin identifier with the string key it exposes through FeatureToggles.ToggleKey.
 * Callers ask a constant whether it is on through isEnabled, which hands the constant itself to
 * FeatureToggles.isToggleEnabled. The enum holds no toggle state of its own. Identifiers and keys
 * are set independently, so anything that starts from a key string has to compare against key,
 * since the enum's built-in name lookups use the identifier.
 */
package com.vk.toggle

/** Structured enumeration of feature toggles and their keys. */
class Features {

    /**
     * Type implements FeatureToggles.ToggleKey by declaring key as an override constructor
     * property, so every constant is a ToggleKey whose key is the string in its parentheses. That
     * string is the only data a constant carries. Nothing in the constructor checks that a key is
     * non-empty or unique. Two constants given the same string would both compile and report
     * identical keys.
     */
    enum class Type(override val key: String) : FeatureToggles.ToggleKey {

        /**
         * Type.valueOf and each constant's name use the Kotlin identifier, never the key.
         * Type.valueOf("stickers_discover") therefore throws IllegalArgumentException, while
         * Type.valueOf("AB_STICKERS_DISCOVER") returns this constant. To go from a key string to a
         * constant, search values() for the entry whose key equals the string.
         */
        AB_STICKERS_DISCOVER("stickers_discover"),
        /**
         * The AB_ prefix exists only in the identifier. The key starts with video_, so a text
         * search by key finds this constant among video keys rather than beside the other AB_
         * constants.
         */
        AB_PREFETCH_DEFAULT_OFF("video_prefetch_default_off"),
        /**
         * The identifier says IM where the key says vkm. The same pairing runs through the whole
         * FEATURE_IM_ block further down, so IM identifiers and vkm keys belong together when
         * searching.
         */
        AB_IM_VIEW_POOL("vkm_ab_view_pool"),
        /**
         * Renaming a constant changes its name, its valueOf lookup and every Kotlin reference to
         * it, but leaves the key string as it is. Editing the key string is the reverse: every
         * Kotlin reference still compiles, but key now reports a different value for the same
         * constant.
         */
        FEATURE_APP_STATISTIC_MEDIA("app_statistic_media"),
        FEATURE_APP_STATISTIC_BENCHMARK("app_statistic_bench"),
        FEATURE_APP_UPGRADE_VERSTION("app_upgrade_version"),
        FEATURE_EASTER_EGGS("easter_eggs"),
        /**
         * A key does not always begin with the prefix its identifier suggests. This toggle's key
         * starts with con_, as do several story, camera and profile toggles below, so the key
         * prefix cannot be derived from the name.
         */
        FEATURE_EASTER_EGGS_QUEUE("con_easter_eggs_queue"),
        FEATURE_USE_NATIVE_STORAGE_CALC("app_native_storage_calc"),
        FEATURE_APP_CAMERA2("app_camera2"),
        FEATURE_DEBUG_LOG_CONFIG("debug_log_config"),
        FEATURE_DEBUG_IMAGE_CACHE_HIT_RATE("debug_image_cache_hit_rate"),
        FEATURE_DEBUG_CONSUMPTION("debug_consumption"),
        /**
         * The identifier and the key can word a toggle differently. FEATURE_MUSIC_BG_OFF reports
         * mus_bg_promo, and FEATURE_LONG_TAP_REWIND a few lines down reports mus_forward_rewind.
         * The key is what the constant exposes as ToggleKey.key, so it is the key, not the
         * identifier, that has to match any configuration text.
         */
        FEATURE_MUSIC_BG_OFF("mus_bg_promo"),
        FEATURE_MUS_PUSH_RES_COUNT("mus_push_res_count"),
        /**
         * Music-related toggles in this run use three key prefixes, mus_, music_ and audio_, and
         * player_catalog uses none of them. Grouping by key prefix alone would split this block.
         */
        FEATURE_MUSIC_PREFETCH("music_prefetch"),
        FEATURE_PLAYER_CATALOG("player_catalog"),
        FEATURE_MUSIC_REFACTOR_AUDIO_AD("mus_refactor_aud_ad"),
        FEATURE_MUSIC_NEW_ARTIST_SELECTOR("mus_new_artist_selector"),
        FEATURE_LONG_TAP_REWIND("mus_forward_rewind"),
        FEATURE_AUDIO_FOLLOW_ARTIST_COMMUNITY("audio_follow_artist_community"),
        FEATURE_AUDIO_MUSIC_FEED_ENTRY_POINT("audio_music_feed_entry_point"),
        FEATURE_AUDIO_MUSIC_OFFLINE_SEARCH("audio_music_offline_search"),
        FEATURE_AUDIO_ONBOARDING_ANIMATION("audio_onboarding_animation"),
        FEATURE_AUDIO_PLAYBACK_QUEUE_REWORK("audio_playback_queue_rework"),
        FEATURE_AUDIO_AUTOPLAY_TRACKS_COUNT("audio_autoplay_tracks_count"),
        FEATURE_AUDIO_SAVING_PLAYER_STATE("audio_saving_player_state"),
        FEATURE_AUDIO_BIG_PLAYER_REDESIGN("audio_big_player_redesign"),
        FEATURE_AUDIO_STOP_REMOVING_DOWNLOADS("audio_stop_removing_downloads"),
        FEATURE_AUDIO_PLAYER_LYRICS("audio_player_lyrics"),
        FEATURE_AUDIO_MUSIC_NATIVE_PODCASTS("audio_music_native_podcasts"),
        FEATURE_AUDIO_PODCASTS_ADS("audio_podcasts_ads"),
        FEATURE_AUDIO_AD_CHOICE("audio_ad_choice"),
        FEATURE_AUDIO_FOREGROUND_SERVICE_FIX("audio_foreground_service_fix"),
        FEATURE_AUDIO_MENU_REDESIGN("audio_menu_redesign"),
        /**
         * Every search toggle below keeps the search_ prefix in both identifier and key. The
         * remainder of the key is not always a copy of the identifier, as the suggester constant
         * further down shows.
         */
        FEATURE_SEARCH_CATALOG_SEARCH_ALL("search_catalog_search_all"),
        FEATURE_SEARCH_CATALOG_VIDEO_BLOCKS("search_catalog_video_blocks"),
        FEATURE_SEARCH_VIDEO_SHOW_DATE("search_video_show_date"),
        FEATURE_SEARCH_CATALOG_SERVICE_VIDEO("search_catalog_service_video"),
        FEATURE_SEARCH_GLOBAL_CATALOG_PEOPLE("search_global_catalog_people"),
        FEATURE_SEARCH_CATALOG_SHOW_ALL_BACK("search_catalog_show_all_back"),
        FEATURE_SEARCH_GLOBAL_CATALOG_VIDEO("search_global_catalog_video"),
        FEATURE_SEARCH_GLOBAL_VIDEO_SUGGESTER("search_global_video_suggester"),
        FEATURE_SEARCH_GLOBAL_TABS_ORDER("search_global_tabs_order"),
        FEATURE_SEARCH_GLOBAL_RAW_LINK_HOLDER("search_global_raw_link_holder"),
        FEATURE_SEARCH_CATALOG_FRIENDS_SERVICE("search_catalog_friends_service"),
        FEATURE_SEARCH_GLOBAL_NEW_CITY_PICKER("search_global_new_city_picker"),
        FEATURE_SEARCH_GLOBAL_SMALL_TABS_SPACE("search_global_small_tabs_space"),
        FEATURE_SEARCH_GOODS_NEW_CITY_PICKER("search_goods_new_city_picker"),
        FEATURE_SEARCH_VIDEO_SUGGESTER_EXP("search_video_suggester_exp"),
        FEATURE_SEARCH_GLOBAL_CATALOG_MARKET("search_global_catalog_market"),
        FEATURE_SEARCH_UNSAFE_SEARCH_HIDDEN("search_unsafe_search_hidden"),
        FEATURE_SEARCH_CHATS_NO_ALPHABET_SORT("search_chats_no_alphabet_sort"),
        /**
         * The identifier ends in SUGGESTER_NO_LOADER, while the key reads
         * search_video_suggest_sync. The two share only search_video, so only an exact search on
         * the key string finds this constant.
         */
        FEATURE_SEARCH_VIDEO_SUGGESTER_NO_LOADER("search_video_suggest_sync"),
        FEATURE_SEARCH_UNSAFE_ILLEGAL_QUERY("search_unsafe_illegal_query"),
        FEATURE_SEARCH_GLOBAL_CLIPS_METHOD("search_global_clips_method"),
        /**
         * The _v2 suffix exists only in the key. The identifier carries no version, so it stays
         * the same while the string it reports is versioned. feed_post_text_squared_v2,
         * sa_miniapps_recommendation_v2 and sa_games_catalog_redesign_v2 below follow the same
         * pattern.
         */
        FEATURE_STORY_PRELOADING("story_preloading_v2"),
        FEATURE_STORY_GIF("story_gif"),
        /**
         * The con_ keys continue through the block below. They cover story, camera, profile,
         * posting and carousel constants whose identifiers start with FEATURE_, FEATURE_STORY_,
         * FEATURE_OPEN_ or FEATURE_CON_.
         */
        FEATURE_STORY_EDITOR_CONTROLS_TIPS("con_story_editor_controls_tips"),
        FEATURE_STORY_MY_TARGET_ADS_REPORT("con_story_my_target_ads_report"),
        FEATURE_OPEN_CAMERA_BY_SWIPE_IN_FEED("con_open_camera_swipe_in_feed"),
        FEATURE_CON_USER_PROFILE_PIN_REORDER("con_user_profile_pin_reorder"),
        FEATURE_CON_PROFILE_NEW_BUTTONS_MAIN_INFO("con_profile_new_buttons_main"),
        FEATURE_CON_CONTENT_NEW_FOLLOW("con_content_new_follow_text"),
        FEATURE_CON_POSTING_REDESIGN("con_posting_redesign"),
        FEATURE_CON_PROFILE_PHOTO_FLOW("con_profile_photo_flow"),
        FEATURE_CON_STORY_STICKER_LINK("con_story_sticker_link"),
        FEATURE_CON_CAROUSEL_POSTING("con_carousel_posting"),
        /**
         * This key differs from the one above it only by the _default suffix. Each is a separate
         * constant with its own isEnabled result, and nothing in this enum derives one key from
         * the other or makes one depend on the other.
         */
        FEATURE_CON_CAROUSEL_POSTING_DEFAULT("con_carousel_posting_default"),
        FEATURE_CON_STORY_ONDEMAND_PREVIEW("con_story_on_demand_preview"),
        FEATURE_CON_STORY_IM_REFRESH("con_story_im_refresh"),
        FEATURE_CON_PROFILE_COVER_GO_UPLOAD("con_profile_cover_go_upload"),
        /**
         * The clips block starting here is the longest run in the enum. Every key in it begins
         * with clips_, but several identifiers reword or reorder the rest of the key, as traced
         * below.
         */
        FEATURE_CLIPS_DOWNLOAD("clips_download"),
        FEATURE_CLIPS_UNWATERMARKED_COMMUNITY("clips_unwatermarked_community"),
        FEATURE_CLIPS_CREATE_DISABLED("clips_create_disabled"),
        FEATURE_CLIPS_ENGINE_BLACKLIST("clips_engine_blacklist"),
        FEATURE_CLIPS_USER_PROFILE_CREATE("clips_user_profile_create"),
        FEATURE_CLIPS_SAVE_WATERMARK("clips_save_watermark"),
        FEATURE_CLIPS_PRECACHE_COUNT("clips_precache_count"),
        FEATURE_CLIPS_TOP_CACHE("clips_top_cache"),
        FEATURE_CLIPS_TOP_CHUNKS_SETTINGS("clips_top_chunks_settings"),
        FEATURE_CLIPS_EFFECTS_DISABLED("clips_effects_disabled"),
        FEATURE_CLIPS_CAMERA_CONTROLS_TIPS("clips_camera_controls_tips"),
        FEATURE_CLIPS_CAMERA_BEAUTY("clips_camera_beauty"),
        FEATURE_CLIPS_BANDWIDTH_CHANGE("clips_bandwidth_change"),
        FEATURE_CLIPS_TABLETS_DISABLED("clips_tablets_disabled"),
        FEATURE_CLIPS_CLEAR_STATUS_BAR("clips_clear_status_bar"),
        FEATURE_CLIPS_PRIORITY_EFFECTS("clips_priority_effects"),
        FEATURE_CLIPS_CUSTOM_MAX_DURATION("clips_custom_max_duration"),
        FEATURE_CLIPS_REFERRAL_SALES("clips_referral_sales"),
        FEATURE_CLIPS_GRID_LIVES_TAB("clips_grid_lives_tab"),
        FEATURE_CLIPS_DUET_SPEED_ENABLED("clips_duet_speed_enabled"),
        FEATURE_CLIPS_SHUTTER_CLICKS_MIN_DELAY("clips_shutter_clks_min_delay"),
        FEATURE_CLIPS_NOTIFICATIONS_OWNER("clips_notifications_owner"),
        FEATURE_CLIPS_LIVES_TAB("clips_lives_tab"),
        FEATURE_CLIPS_LIVES_ROUTING("clips_lives_routing"),
        FEATURE_CLIPS_LIVES_GIFTS_BUTTON("clips_lives_gifts_button"),
        /**
         * FEATURE_CLIPS_LIVES_COUNT reports clips_grid_lives_count. By key it sits next to
         * clips_grid_lives_tab, but by identifier it sits next to the LIVES_ constants, so a
         * search by identifier and a search by key land in different places.
         */
        FEATURE_CLIPS_LIVES_COUNT("clips_grid_lives_count"),
        FEATURE_CLIPS_LOCK_WHILE_TRANSITION("clips_lock_while_transition"),
        FEATURE_CLIPS_CAMERA_60FPS("clips_camera_60fps"),
        FEATURE_CLIPS_MEDIACODEC_BLACKLIST("clips_mediacodec_blacklist"),
        FEATURE_CLIPS_ORIGINALS("clips_originals"),
        FEATURE_CLIPS_MY_CLIPS_NEW_LOCATION("clips_my_clips_new_location"),
        FEATURE_CLIPS_FEED_SCROLL_SETTINGS("clips_feed_scroll_settings"),
        FEATURE_CLIPS_LOAD_GRID_SETTINGS("clips_load_grid_settings"),
        FEATURE_CLIPS_PRELOAD_DISCOVER("clips_preload_discover"),
        FEATURE_CLIPS_DISABLED_MASKS("clips_disabled_masks"),
        FEATURE_CLIPS_POST_CLIP_DESCRIPTION("clips_post_clip_description"),
        /**
         * The identifier says POST_END_OVERLAY and the key says clips_feed_overlay. Three lines
         * down, FEATURE_CLIPS_LIKE_BAIT reports clips_baite_like. In both cases the key is the
         * literal string this constant reports, spelled exactly as written, word order included.
         */
        FEATURE_CLIPS_POST_END_OVERLAY("clips_feed_overlay"),
        FEATURE_CLIPS_FIX_COMPLETED_STATE("clips_fix_completed_state"),
        FEATURE_CLIPS_SHARING_STORY_CHANGE("clips_sharing_story_change"),
        FEATURE_CLIPS_LIKE_BAIT("clips_baite_like"),
        FEATURE_CLIPS_RESTART_ON_UNFOCUS("clips_restart_on_unfocus"),
        FEATURE_CLIPS_LONG_PRESS_TOAST("clips_long_press_toast"),
        FEATURE_CLIPS_DISABLE_NAVIGATION_DOT("clips_disable_navigation_dot"),
        FEATURE_CLIPS_BIRTHDAY_ICON("clips_birthday_icon"),
        FEATURE_CLIPS_NEW_YEAR_ICON("clips_new_year_icon"),
        FEATURE_CLIPS_STANDALONE_LIVES_CAM_ENABLED("clips_lives_cam_standalone"),
        FEATURE_CLIPS_IMAGE_STATUS_IDS("clips_image_status_ids"),
        FEATURE_CLIPS_IN_APP_REVIEW("clips_in_app_review"),
        FEATURE_CLIPS_NOTIFICATIONS_ICON_BADGE("clips_notifications_icon_badge"),
        FEATURE_CLIPS_RKN_ADS_MENU("clips_rkn_ads_menu"),
        FEATURE_CLIPS_GRID_SHOW_DESCRIPTION("clips_grid_show_description"),
        FEATURE_CLIPS_FACELANDMARKS_ATTENTION("clips_facelandmarks_attention"),
        /**
         * The key has no word for BUTTON. Like many others here, it is shorter than the
         * identifier, so a key cannot be rebuilt by lower-casing an identifier and removing
         * FEATURE_.
         */
        FEATURE_CLIPS_SHOW_STATISTIC_BUTTON("clips_show_statistic"),
        FEATURE_CLIPS_GESTURE_TIP_REDESIGN("clips_gesture_tip_redesign"),
        FEATURE_CLIPS_DELAY_POSTING("clips_delay_posting"),
        FEATURE_CLIPS_BAIT_FOR_SCROLL("clips_bait_for_scroll"),
        FEATURE_CLIPS_MOOD_CONSTRUCTOR("clips_mood_constructor"),
        FEATURE_CLIPS_NEW_PUSH_STAT("clips_new_push_stat"),
        FEATURE_CLIPS_BOTTOM_FEED_STATISTIC("clips_bottom_stat"),
        FEATURE_CLIPS_ATTACHMENTS_IN_COMMENTS("clips_attachments_in_comments"),
        /**
         * This constant and the two after it are independent toggles. Nothing in the enum makes
         * one depend on another, so any precedence among the three is decided wherever their
         * isEnabled results are combined.
         */
        FEATURE_CLIPS_PLAYBACK_LIVES_VIA_RTMP_ENABLED("clips_lives_play_via_rtmp"),
        FEATURE_CLIPS_PLAYBACK_RTMP_VIA_EXO_ENABLED("clips_lives_play_rtmp_via_exo"),
        FEATURE_CLIPS_PLAYBACK_RTMP_VIA_LIVE_ENABLED("clips_lives_play_rtmp_via_live"),
        FEATURE_CLIPS_NEW_LIVE_SETTINGS_ENABLED("clips_new_live_settings"),
        FEATURE_CLIPS_NEW_END_LIVE_SCREEN_ENABLED("clips_new_live_end_screen"),
        /**
         * FEATURE_CLIPS_ORIGINAL_TRACK reports clips_ugc_sounds. The next constant's key shares
         * the sounds wording, but this identifier does not, so the two line up by key and not by
         * name.
         */
        FEATURE_CLIPS_ORIGINAL_TRACK("clips_ugc_sounds"),
        FEATURE_CLIPS_NON_MODERATED_SOUNDS("clips_non_moderated_sounds"),
        FEATURE_CLIPS_CHOOSE_INTERESTS_ON_START("clips_interests_on_start"),
        FEATURE_CLIPS_NEW_INTERESTS("clips_new_interests"),
        FEATURE_CLIPS_IS_LIVE_CREATE_ENABLED("clips_is_live_create_enabled"),
        /**
         * This constant and the REDESIGN2 constant below have separate keys. Their isEnabled
         * results are independent as far as this enum is concerned.
         */
        FEATURE_CLIPS_ACTION_BAR_REDESIGN("clips_action_bar_redesign"),
        FEATURE_CLIPS_ACTION_BAR_REDESIGN2("clips_action_bar_redesign2"),
        FEATURE_CLIPS_OFF_FLASH_FRONT_CAM("clips_off_flash_front_cam"),
        FEATURE_CLIPS_STORY_SHARING("clips_story_sharing"),
        FEATURE_CLIPS_LINK_REFRESHER("clips_link_refresher"),
        FEATURE_CLIPS_CAMERA_DEBUG_OVERLAY("clips_camera_debug_overlay"),
        FEATURE_CLIPS_LIVES_ROTATION("clips_lives_rotation"),
        FEATURE_CLIPS_LIVES_DEBUG_TWEAK_TARGET("clips_lives_debug_tweak_target"),
        FEATURE_CLIPS_SDK_SNAP_HELPER_ENABLED("clips_sdk_snap"),
        FEATURE_CLIPS_PRIVACY_SETTINGS("clips_privacy_settings"),
        FEATURE_CLIPS_SCHOOL_SETTINGS("clips_school_settings"),
        FEATURE_CLIPS_COLOR_CORRECTION("clips_color_correction"),
        FEATURE_CLIPS_EFFECTS_MEDIAPIPE_MASK("clips_effects_mediapipe_masks"),
        FEATURE_CLIPS_UPLOAD_FROM_VIDEO("clips_upload_from_video"),
        FEATURE_CLIPS_CACHE_SELECT_AUTHOR("clips_cache_select_author"),
        FEATURE_CLIPS_AUDIO_FROM_VIDEO("clips_audio_from_video"),
        FEATURE_CLIPS_TABS_VP2("clips_tabs_vp2"),
        FEATURE_CLIPS_MULTI_EDITOR("clips_multi_editor"),
        FEATURE_CLIPS_NEW_MODAL_SHARING_ELEMENTS_ORDER("clips_sharing_elements"),
        FEATURE_CLIPS_MUSIC_CATALOG_REDESIGN("clips_music_catalog_redesign"),
        FEATURE_CLIPS_FROM_VIDEO_NEW_POINT("clips_from_video_new_point"),
        FEATURE_CLIPS_SKIP_BAR_FRIENDS("clips_skip_bar_friends"),
        FEATURE_CLIPS_PRODUCTS_IN_PUBLISH("clips_products_in_publish"),
        FEATURE_CLIPS_GEOLOCATION_IN_PUBLISH("clips_geolocation_in_publish"),
        FEATURE_CLIPS_RESTRICTIONS_COMMON_GRID("clips_restrictions_common_grid"),
        FEATURE_CLIPS_PLACE_IN_VIEWER("clips_place_in_viewer"),
        /**
         * The key shares only clips and button with the identifier. Locate this constant through
         * the exact key string rather than by any word of the identifier.
         */
        FEATURE_CLIPS_APP_DRAGGABLE_BUTTON("clips_button_saa"),
        FEATURE_CLIPS_NEWSFEED_BLOCK_CACHE_SETTINGS("clips_feed_block_cache_cfg"),
        FEATURE_CLIPS_LOCAL_ITEM_POSITION_STAT_DISABLED("clips_local_position_disabled"),
        FEATURE_CLIPS_DEEPFAKE_REMOTE_TRANSCODING("clips_deepfake_remote_transc"),
        FEATURE_CLIPS_DESCRIPTION_REDUCE("clips_description_reduce"),
        FEATURE_CLIPS_FEED_NEW_CACHE("clips_feed_new_cache"),
        FEATURE_CLIPS_EXTERNAL_NPS("clips_external_nps"),
        /**
         * These camera_ keys are distinct from app_camera2 near the top and from the clips_camera_
         * keys in the clips block. The constants are unrelated in this enum despite their similar
         * identifiers.
         */
        FEATURE_CAMERA_FULLHD_PREVIEW("camera_fullhd_preview"),
        FEATURE_CAMERA_PREVIEW_CALLBACK_ONDEMAND("camera_preview_cb_ondemand"),
        FEATURE_CAMERA_SWIPE_CLOSE("camera_swipe_close"),
        /**
         * The vas_ keys here are split from a later pair near the end of the enum,
         * vas_popup_stickers and vas_retention_of_cache. Position in the list has no effect on
         * lookups by key.
         */
        FEATURE_VAS_GIFTS_REWARDED_AD("vas_gifts_rewarded_ad"),
        FEATURE_NEW_STICKERS_SUGGESTION("vas_new_stickers_suggestion"),
        /**
         * This key contains two underscores after vas, and core__pre_inflate_config and
         * sa__open_links_after_auth further down do the same. Both underscores are part of the
         * literal string and are reported as written, so a search for a single underscore misses
         * them.
         */
        FEATURE_VAS_STICKER_BONUSES("vas__sticker_bonuses"),
        FEATURE_VAS_RESET_CACHE("vas_reset_cache"),
        FEATURE_VAS_STICKERS_FOR_FREE("vas_mur"),
        FEATURE_VAS_CHAT_STICKERS("vas_chat_stickers"),
        /**
         * The EXPERIMENT_ prefix here, the AB_ prefix at the top and the bare FEED_ on
         * FEED_PROFILE_MENU_REDESIGN below are naming only. Every constant, whatever its
         * identifier prefix, is the same type and goes through the same isEnabled path.
         */
        EXPERIMENT_NEWS_DISABLE_CACHE("feed_cache_disable"),
        FEATURE_FEED_WARM_UP("feed_warm_up"),
        FEATURE_FEED_INLINE_COMMENTS_COMPACT("feed_inline_compact"),
        FEED_PROFILE_MENU_REDESIGN("feed_profile_menu_redesign"),
        FEATURE_FEED_AWARDS("feed_awards"),
        FEATURE_FEED_FEEDBACK_REDESIGN("feed_feedback_redesign"),
        FEATURE_FEED_IGNORE_CLIP_METHOD("feed_ignore_clip_method"),
        /**
         * Identifiers such as MAX_LINES, COUNT, INTERVAL_MS or RATIO suggest a number. This enum,
         * however, exposes only the key and a Boolean isEnabled, and it offers no accessor for any
         * numeric value tied to a key.
         */
        FEATURE_DIGEST_SUMMARY_MAX_LINES("feed_digest_post_title_lines"),
        FEATURE_FEED_ASYNC_PRELOAD("feed_async_preload"),
        FEATURE_FEED_IMAGE_BASE64_PREVIEW("feed_image_base64_preview"),
        FEATURE_FEED_STAT_API_LOADING_ERROR("feed_stat_api_loading_error"),
        FEATURE_FEED_CONTACTS_BATCH_IMPORT("feed_contacts_batch_import"),
        /**
         * vas_prirozo and vas_prirozo_share here, and voip_enable_prirozo and voip_prirozo_save in
         * the voip block, are four separate keys. No constant in this enum reads another
         * constant's state.
         */
        FEATURE_VAS_PRIROZO("vas_prirozo"),
        FEATURE_VAS_PRIROZO_SHARE("vas_prirozo_share"),
        FEATURE_FEED_ADS_IN_A_ROW("feed_ads_in_a_row"),
        FEATURE_FEED_FRIENDS_SUGGEST_CELL_CATALOG("feed_friends_suggest_cell_cat"),
        FEATURE_FEED_FRIENDS_SUGGEST_CELL_REQUESTS("feed_friends_suggest_cell_req"),
        FEATURE_FEED_FRIENDS_SUGGEST_CELL_IMPORT("feed_friends_suggest_cell_imp"),
        FEATURE_FEED_PINCH_IMAGES("feed_pinch_images"),
        FEATURE_FEED_POST_TEXT_SQUARED("feed_post_text_squared_v2"),
        FEATURE_FEED_SQUARE_TEXT_ADS("feed_square_text_ads"),
        FEATURE_FEED_SHOW_SURVEYS("feed_show_surveys"),
        FEATURE_FEED_ALT_PAGING_STOP("feed_alt_paging_stop"),
        FEATURE_FEED_NEW_REPOST_CARDS("feed_new_repost_cards"),
        FEATURE_FEED_NEW_OFFSETS("feed_new_offsets"),
        FEATURE_FEED_DOUBLE_TAP_LIKE("feed_double_tap_like"),
        FEATURE_FEED_DOUBLE_TAP_LIKE_SETTING("feed_double_tap_like_setting"),
        FEATURE_FEED_CAROUSEL_ATTACHMENTS("feed_carousel_attachments"),
        FEATURE_FEED_FRIENDS_DELETE_SUBSCRIBER("feed_friends_delete_subscriber"),
        FEATURE_FEED_OFFLINE_ACTIONS("feed_offline_actions"),
        FEATURE_FEED_BLOCKS_HEADER_REDESIGN("feed_blocks_header_redesign"),
        EXPERIMENT_FEED_REMOVE_PHOTO_BG_BLUR_ADS("feed_remove_photo_bg_blur_ads"),
        /**
         * The key's wording differs from the identifier in several words: improve against
         * IMPROVED, friend against FRIENDS, load against RELOAD. An identifier-based guess at the
         * key would not match.
         */
        FEATURE_FEED_IMPROVED_FRIENDS_CACHE_RELOAD("feed_improve_friend_cache_load"),
        FEATURE_FEED_FRIENDS_LIST_PAGINATION("feed_friends_list_pagination"),
        EXPERIMENT_FEED_REPOST_REDESIGN_EXPS("feed_repost_redesign_exps"),
        FEATURE_FEED_GEO_DATA_PARAMETER("feed_geo_data_parameter"),
        FEATURE_FEED_DISCOVER_MEDIA("feed_discover_media"),
        FEATURE_FEED_DISCOVER_TABS_HARDCODE("feed_discover_tabs_hardcode"),
        FEATURE_FEED_DELETE_COMMENT_THREAD("feed_delete_comment_thread"),
        FEATURE_FEED_ENABLE_RECYCLER_PROFILING("feed_enable_recycler_profiling"),
        FEATURE_FEED_FILTER_LIST_CELL_REDESIGN("feed_filter_list_cell_redesign"),
        FEATURE_FEED_DISCOVER_CACHE("feed_discover_cache"),
        /**
         * An smb_ key placed inside the feed block. The other smb_ keys appear together near the
         * end, so a constant's position in the list is not a reliable guide to its key prefix.
         */
        FEATURE_SMB_ADS_HIDE_REASONS("smb_ads_hide_reasons"),
        FEATURE_FEED_TABS_DELAY("feed_tabs_delay"),
        FEATURE_FEED_FOLLOWERS_LIST_REDESIGN("feed_followers_list_redesign"),
        FEATURE_FEED_DOUBLE_TAP_STICKER("feed_double_tap_sticker"),
        FEATURE_FEED_ASYNC_DISPLAY_ITEMS("feed_async_display_items"),
        FEATURE_FEED_DZEN_STORY_AUTHOR_CLICK("feed_dzen_author_click"),
        FEATURE_FEED_TABS_NAMING("feed_tabs_naming"),
        FEATURE_FEED_TECH_STATS("feed_tech_stats"),
        FEATURE_FEED_NONCUT_TEXT_SEC("feed_noncut_text_sec"),
        FEATURE_FEED_TRACK_USER_RECS_ONLY("feed_track_user_recs_only"),
        FEATURE_FEED_DROPDOWN_HIDE_VIDEO_LIVE("feed_dropdown_hide_video_live"),
        FEATURE_FEED_VIEW_TIME_STATS("feed_view_time_stats"),
        FEATURE_FEED_LOCATION_COMPAT("feed_location_compat"),
        FEATURE_FEED_SHOW_FOLLOW_BUTTON_AS_ADD("feed_show_follow_button_as_add"),
        /**
         * The identifier has no FEED, but the key starts with feed_. The FEATURE_FRIENDS_
         * constants and FEATURE_FEED_CTA_ constants further down likewise carry feed_ keys, far
         * from the feed block.
         */
        FEATURE_PROFILE_RECOMMENDATIONS_BLOCK("feed_profile_force_recommends"),
        FEATURE_NOTIFICATION_FRIENDS_BLOCK("notification_friends_block"),
        FEATURE_NOTIFICATION_RESTORE("notification_restore"),
        /**
         * The messenger block pairs FEATURE_IM_ identifiers with vkm_ keys. Two more IM constants
         * sit near the end of the enum, outside this block.
         */
        FEATURE_IM_READ_INDICATOR("vkm_read_indicator"),
        /**
         * This identifier has no IM, yet its key begins with vkm_. It is one of the constants that
         * can only be found among messenger keys by searching the key text.
         */
        FEATURE_FAB_ENTRY_POINT("vkm_fab_entry_point"),
        FEATURE_IM_MSG_PUSH_VOICE_TRANSCRIPTION("vkm_voice_transcription"),
        FEATURE_IM_PHOTO_BLUR("vkm_photo_blur"),
        FEATURE_IM_RESTRICTED_REFETCH_OFF("vkm_restricted_refetch_off"),
        FEATURE_IM_FOLDERS("vkm_folders"),
        FEATURE_IM_LITE_SYNC_TIMEOUT("vkm_lite_sync_timeout"),
        FEATURE_IM_SHARED_CHATS("vkm_shared_chats"),
        FEATURE_IM_FETCH_GROUP_AVATARS_FROM_PUSH_DATA("vkm_fetch_grp_avatar_fr_push"),
        FEATURE_IM_NEW_MSG_LOADER("vkm_new_msg_loader"),
        FEATURE_IM_NEW_CHAT_INFO("vkm_new_chat_info"),
        FEATURE_IM_MESSAGE_TRANSLATE("vkm_message_translate"),
        FEATURE_IM_DIALOGS_LIST_CONTACTS_INFO_BAR("vkm_sync_contacts_info_bar"),
        FEATURE_IM_DISABLE_NOTIFICATION_FOR_MERGE_CONTACT_USER_EVENT("vkm_hide_notif_merge_contact"),
        FEATURE_IM_SHARING_CANCELLATION("vkm_sharing_cancellation"),
        FEATURE_IM_FRIENDS_FOR_ME("vkm_friends"),
        FEATURE_IM_GLOBAL_SEARCH("vkm_global_search"),
        FEATURE_IM_NEW_PROFILE_DIALOG_LINKS("vkm_new_profile_dlg_links"),
        FEATURE_IM_PUSH_RESOLVER("vkm_push_resolver"),
        FEATURE_IM_CHANNELS("vkm_channels"),
        FEATURE_IM_MORE_TAB("vkm_more_tab"),
        FEATURE_IM_PHONEBOOK_SEARCH("vkm_phonebook_search"),
        FEATURE_IM_EDU_CONTACTS("vkm_edu_contacts"),
        FEATURE_IM_OPEN_IN_OTHER_ACCOUNT("vkm_open_in_other_account"),
        FEATURE_IM_PUSH_INFO_BARS("vkm_push_info_bars"),
        FEATURE_IM_TOOLBAR_ARCHIVE("vkm_toolbar_archive"),
        FEATURE_IM_EDU_CHAT_CREATION("vkm_edu_chat_creation"),
        FEATURE_IM_EDU_DIARY_BANNER("vkm_edu_diary_banner"),
        FEATURE_IM_GET_SUGGESTED_CONTACTS_INTERVAL_MS("vkm_get_suggested_contacts_ms"),
        FEATURE_IM_VIDEO_MESSAGES("vkm_video_messages"),
        FEATURE_IM_VIDEO_MESSENGER_DOWNLOADABLE("vkm_video_downloadable"),
        FEATURE_IM_NATIVE_BUSINESS_NOTIFICATIONS("vkm_native_business"),
        FEATURE_IM_MEDIASCOPE("vkm_mediascope"),
        FEATURE_IM_SBP_DIALOG("vkm_sbp_dialog"),
        /**
         * The four design constants starting here have key shapes that do not all match. Three
         * start with vkm_new_me_design, but the PROFILE one reports vkm_facelift_profile, so
         * grouping them by key text would miss it.
         */
        FEATURE_IM_NEW_DESIGN("vkm_new_me_design"),
        FEATURE_IM_NEW_DESIGN_SETTINGS("vkm_new_me_design_st_2"),
        FEATURE_IM_NEW_DESIGN_PROFILE("vkm_facelift_profile"),
        FEATURE_IM_NEW_DESIGN_ACCENT_COLOR("vkm_new_me_design_accent"),
        FEATURE_IM_VIDEO_MESSAGE_SHAPES("vkm_video_messages_shapes"),
        FEATURE_IM_REACTIONS("vkm_reactions"),
        FEATURE_IM_DIALOG_FOOTER_ACTIONS("vkm_dialog_footer_actions"),
        FEATURE_IM_SAVE_CACHE_ON_RELOGIN("vkm_save_cache_on_relogin"),
        FEATURE_IM_EDU_SMS_CHAT_INVITE("vkm_edu_sms_chat_invite"),
        FEATURE_IM_DISABLE_BT_MIC_FOR_AUDIO_MESSAGE("vkm_disable_bt_mic"),
        FEATURE_IM_NOTIFICATIONS_BANNER("vkm_notifications_banner"),
        FEATURE_IM_SHOW_MESSENGER_TAB_DEFAULT("vkm_show_messenger_tab_default"),
        FEATURE_IM_WHO_READ_MESSAGE("vkm_who_read_message"),
        FEATURE_IM_NOTIFICATION_SNACK("vkm_notifications_snack"),
        FEATURE_IM_CREATE_CHAT_FROM_OTHER_CHAT("vkm_create_chat_based_on_root"),
        FEATURE_IM_SHOW_EXPIRED_HISTORY("vkm_show_expired_history"),
        FEATURE_IM_PERF_METRICS("vkm_perf_metrics"),
        FEATURE_IM_DONT_REMOVE_CHAT_ON_CLEAR_HISTORY("vkm_dont_remove_chat_on_clear"),
        FEATURE_IM_MODAL_WEB_VIEW("vkm_modal_web_view"),
        FEATURE_IM_MEDIASCOPE_VK_RU_ENABLED("vkm_mediascope_vk_ru_enabled"),
        FEATURE_IM_DISABLE_UNREAD("vkm_disable_unread"),
        FEATURE_IM_MESSAGE_TOOLTIP("vkm_message_tooltip"),
        FEATURE_IM_NEW_STANDARD_THEME("vkm_new_standard_theme"),
        FEATURE_IM_CHAT_OPENING_IMPROVE("vkm_chat_opening_improve"),
        FEATURE_IM_TEACHER_INDICATOR("vkm_teacher_indicator"),
        FEATURE_IM_MESSAGES_LOSS_FIX("vkm_messages_loss_fix"),
        FEATURE_IM_EDU_WHATSAPP_IMPORT("vkm_edu_whatsapp_import"),
        FEATURE_IM_DISABLE_CONTACTS_SORT("vkm_disable_contacts_sort"),
        FEATURE_IM_ENABLE_PAY_SETTING_BTN("vkm_enable_pay_setting_btn"),
        FEATURE_IM_ENABLE_MINIAPS_SETTING_BTN("vkm_enable_miniapp_setting_btn"),
        /**
         * Two welleza_ keys appear here, while FEATURE_WELLEZA_RECEIPT below reports an ecomm__
         * key. A word in the identifier does not fix the key's prefix.
         */
        FEATURE_WELLEZA_OFFER_CHECKBOX_OUTGOING("welleza_offer_checkbox_outgoing"),
        FEATURE_WELLEZA_OFFER_CHECKBOX_INCOMING("welleza_offer_checkbox_incoming"),
        /**
         * Keys in this block come in two forms, ecomm__ with two underscores and ecomm_ with one,
         * mixed together. ecomm__x and ecomm_x are different strings, so each key must be copied
         * exactly.
         */
        FEATURE_MARKET_ALBUM_LIMIT("ecomm__market_album_limit"),
        FEATURE_CLASSIFIED_AUTODETECT("ecomm__class_autodetect"),
        FEATURE_CLASSIFIEDS_PRODUCT("ecomm__classifieds_product"),
        FEATURE_MARKET_IN_SEARCH("ecomm__goods_in_search"),
        FEATURE_WELLEZA_RECEIPT("ecomm__welleza_receipt"),
        FEATURE_CLASSIFIEDS_NATIVE_CATALOG("ecomm__classifieds_native_ctlg"),
        FEATURE_MARKET_SHOW_ITEMS("ecomm__show_items_btn"),
        FEATURE_MARKET_SHOW_ITEMS_PRIMARY_COLOR("ecomm__show_items_btn_primary"),
        FEATURE_COMMUNITY_REVIEWS("ecomm_community_reviews"),
        FEATURE_COMMUNITY_REVIEWS_REPORT("ecomm_community_reviews_report"),
        FEATURE_ECOMM_ABOUT_VIDEO_CAROUSEL("ecomm_about_video_carousel"),
        FEATURE_SIMILARS_FOR_BOOKMARKS("ecomm_similars_for_bookmarks"),
        FEATURE_MARKET_GOODS_PICKER("ecomm__goods_picker"),
        FEATURE_SUBSCRIPTION_CONVERSION("ecomm__subscription_conversion"),
        FEATURE_MARKET_NEW_SEND_MSG_TO_OWNER("ecomm__send_msg_to_owner"),
        FEATURE_COMMUNITY_REVIEW_LIKES("ecomm_community_review_likes"),
        FEATURE_NEW_FAVORITE_PRODUCTS_FEED("ecomm_favorite_products_feed"),
        FEATURE_NATIVE_MARKET_CART("ecomm_native_market_cart"),
        FEATURE_ECOMM_NEW_EMPTY_CART("ecomm_new_empty_cart"),
        FEATURE_COMMUNITY_ADD_TO_BOOKMARK("ecomm_add_to_bookmarks"),
        /**
         * The com_ keys with FEATURE_COM_ identifiers are interleaved with ecomm_ keys.
         * FEATURE_COMMUNITY_REVIEWS_REMAKE, two lines down, is named like its neighbours but
         * reports an ecomm_ key.
         */
        FEATURE_COM_GOS_ORG("com_gos_org"),
        FEATURE_COM_GROUP_TABS_CLIPS_MAPPER("com_group_tabs_clips_mapper"),
        FEATURE_COMMUNITY_REVIEWS_REMAKE("ecomm_community_reviews_remake"),
        FEATURE_COM_CHECK_LIST("com_check_list"),
        FEATURE_COM_HEADER_BLOCKS_ORDER("com_header_blocks_order"),
        FEATURE_COM_TABS_ORDER_SETTINGS("com_tabs_order_settings"),
        FEATURE_COM_SUBSCRIBE_POST_FULLSCREEN("com_subscribe_post_fullscreen"),
        FEATURE_COM_TABS_COUNTER("com_tabs_counter"),
        FEATURE_COM_TOOLBAR_HIDE_BEHAVIOR("com_toolbar_hide_behavior"),
        FEATURE_COM_BUSINESS_COMMUNITY_TOOLTIPS("com_business_community_tooltip"),
        FEATURE_COM_CATALOG_AUTOGEN("com_catalog_autogen"),
        FEATURE_ECOMM_MARKET_ITEM_REVIEWS("ecomm_market_item_reviews"),
        FEATURE_ECOMM_GOOD_REVIEWS_REPORT("ecomm_good_reviews_report"),
        /**
         * FEATURE_INAPP_UPDATES reports inapp_updates_delay, while FEATURE_CORE_IN_APP_UPDATES
         * further down reports core_in_app_updates. These are two constants with near-identical
         * identifiers and distinct keys, and referencing the wrong one still compiles.
         * FEATURE_IN_APP_REVIEW and FEATURE_CLIPS_IN_APP_REVIEW are a similar pair.
         */
        FEATURE_INAPP_UPDATES("inapp_updates_delay"),
        /**
         * FEATURE_REEF reports reef_integration. The three REEF constants after it each have their
         * own key, and none of those keys is formed by appending to reef_integration.
         */
        FEATURE_REEF("reef_integration"),
        FEATURE_REEF_TEST_DEFAULTS("reef_test_defaults"),
        FEATURE_REEF_ERROR_REPORTER("reef_error_reporter"),
        FEATURE_REEF_WATCHER("reef_watcher"),
        FEATURE_APP_ABOUT_MOBILEHELP("app_about_mobilehelp"),
        FEATURE_DEBUG_PANEL("app_debug_panel"),
        FEATURE_AUTO_LOG_UPLOAD("app_auto_log_upload"),
        FEATURE_REPLACE_FONTS("vk_sans"),
        FEATURE_REPLACE_FONTS_TRACKING("vk_sans_tracking"),
        FEATURE_SIMPLE_POSTING("con_simple_posting"),
        FEATURE_CORE_AUTOTOGGLE_CRASH("core_autotoggle_crash"),
        FEATURE_CORE_SOCIAL_NET("core_social_net"),
        FEATURE_CORE_AUTOTOGGLE_CRASH_TEST("core_autotoggle_crash_test"),
        FEATURE_CORE_USER_ID_LEGACY_NOTIFY("core_user_id_legacy_notify"),
        FEATURE_CORE_PROXY_COMBINED_STATE("core_proxy_combined_state"),
        FEATURE_CORE_PROXY_PERSISTENCE_STATE("core_proxy_persistence_state"),
        FEATURE_CORE_PRE_INFLATE_CONFIG("core__pre_inflate_config"),
        /**
         * These three constants differ only by a key suffix: none, _hs or _ps. The key without a
         * suffix belongs to the SMALL_STORES identifier, so the suffix-free key is not a shared
         * default for the other two.
         */
        FEATURE_CORE_CHANGEABLE_ICONS_SMALL_STORES("core_changeable_icons"),
        FEATURE_CORE_CHANGEABLE_ICONS_HUAWEI_STORE("core_changeable_icons_hs"),
        FEATURE_CORE_CHANGEABLE_ICONS_PLAY_STORE("core_changeable_icons_ps"),
        FEATURE_CORE_DISPOSE_IMG_PREFETCH("core_dispose_img_prefetch"),
        FEATURE_CORE_IN_APP_UPDATES("core_in_app_updates"),
        FEATURE_CORE_MIGRATE_NOTIFY_CHANNELS("core_migrate_notify_channels"),
        FEATURE_CORE_MIGRATE_NOTIFY_CHANNELS_2("core_migrate_notify_channels_2"),
        FEATURE_CORE_TIMEOUT_INIT_CHANNELS("core_timeout_init_channels"),
        FEATURE_CORE_SAFETY_NET_ERR_STAT("core_sft_net_err_stat"),
        FEATURE_CORE_CLEAR_DEVICE_TOKEN("core_clr_dvc_tkn"),
        FEATURE_CORE_HUAWEI_ANALYTICS("core_huawei_analytics"),
        FEATURE_CORE_VK_PHOTO_PICKER("core_vk_photo_picker"),
        FEATURE_CORE_ACCESSIBILITY_METRICS("core_accessibility_metrics"),
        FEATURE_CORE_ENABLE_LEAK_CANARY("core_enable_leak_canary"),
        FEATURE_CORE_DISABLE_PROXY("core_disable_proxy"),
        FEATURE_CORE_REPORT_SERVICE_START_TO_FIREBASE("core_report_service_on_to_fb"),
        FEATURE_CORE_DISABLE_QUEUESYNC_MAGIC("core_disable_queuesync_magic"),
        FEATURE_CORE_QUEUED_SPLIT_INSTALL("core_queued_split_install"),
        FEATURE_CORE_SENTRY("core_sentry"),
        FEATURE_CORE_CLEAR_ALL_NEW_WAY("core_clear_all_new_way"),
        FEATURE_CORE_FIX_HEAVY_DATA_SHARING("core_fix_heavy_data_sharing"),
        FEATURE_CORE_NOTIF_ACTION_USE_ACTIVITY("core_notif_action_use_activity"),
        FEATURE_CORE_THREAD_COUNT_METRICS("core_thread_count_metrics"),
        FEATURE_CORE_FOREGROUND_SERVICE_FIX("core_foreground_service_fix"),
        FEATURE_CORE_OOM_SCORE("core_oom_score"),
        FEATURE_CORE_CHRISTMAS_GARLAND("core_christmas_garland"),
        FEATURE_CORE_VKT_ICON("core_vkt_icon"),
        FEATURE_CORE_ENABLE_KNET_CONT_LEN_FIX("core_enable_knet_cont_len_fix"),
        FEATURE_CORE_ENABLE_KNET_EXTR_TIMEOUT("core_enable_knet_extr_timeout"),
        FEATURE_CORE_FAKE_IAR("core_fake_iar"),
        FEATURE_CORE_NEW_PHOTO_EDITOR("core_new_photo_editor"),
        FEATURE_CORE_UI_RESP_STAT("core_ui_resp_stat"),
        FEATURE_CORE_NO_PERMISSION_PHOTO_PICKER("core_no_perms_photo_picker"),
        FEATURE_CORE_USE_INAPP_BROWSER("core_use_inapp_browser"),
        FEATURE_CORE_CONVERSATION_NOTIFICATIONS("core_conversation_notification"),
        FEATURE_CORE_NEW_IMAGEVIEW_LOADING("core_new_imageview_loading"),
        FEATURE_CORE_CHECK_STAT_CONSISTENCY("core_check_stat_cons"),
        FEATURE_CORE_FCM_ERROR_HANDLER("core_fcm_error_handler"),
        FEATURE_CORE_NEW_RTT_ESTIMATE("core_new_rtt_estimate"),
        FEATURE_CORE_NEW_TOGGLE_MANAGER("core_new_toggle_manager"),
        FEATURE_CORE_RUSTORE_PUSHES("core_rustore_pushes"),
        FEATURE_CORE_CUSTOM_TABS_STAT("core_custom_tabs_stat"),
        /**
         * The net_ keys start here. The debug_net_small_stat key sits inside this block under a
         * FEATURE_DEBUG_ identifier, and net_http_cache_config and net_startup_backoff_config
         * appear again near the end of the enum.
         */
        FEATURE_NET_OPTIONS("net_options"),
        FEATURE_NET_REUSE_SSL_FACTORY("net_reuse_ssl_factory"),
        /**
         * The identifier differs from its key by one letter, while the next constant's identifier
         * matches its key. Kotlin references to this toggle must use FEATURE_NET_SEE exactly as
         * declared.
         */
        FEATURE_NET_SEE("net_sse"),
        FEATURE_NET_SSE_GZIP("net_sse_gzip"),
        FEATURE_NET_PROTOCOL_TYPE("net_protocol_type"),
        FEATURE_NET_NEW_API_CLIENT("net_new_api_client"),
        FEATURE_NET_NEW_IMAGE_CLIENT("net_new_image_client"),
        FEATURE_NET_NEW_PLAYER_CLIENT("net_new_player_client"),
        FEATURE_NET_DNS_PREFETCH("net_zalrorix_prefetch"),
        FEATURE_NET_ZSTD("net_zstd"),
        FEATURE_NET_API_METHODS_CONFIG("net_ellazo_config"),
        FEATURE_NET_DEBUG_STAT("net_debug_stat"),
        FEATURE_DEBUG_NET_SMALL_STAT("debug_net_small_stat"),
        FEATURE_VIDEO_WEBM_SEEK_OUTBACK("video_webm_seek_outback"),
        FEATURE_VIDEO_DYNAMIC_POOL("video_dynamic_pool"),
        FEATURE_VIDEO_BACKGROUND("video_background"),
        FEATURE_VIDEO_CATALOG_LIVES_MIGRATION("video_catalog_lives_migration"),
        /**
         * The identifier says PLAYLIST where the key says album. A search on either word finds
         * only one side of the pair.
         */
        FEATURE_VIDEO_TIME_IN_PLAYLIST_SUBTITLE("video_time_in_album_subtitle"),
        FEATURE_VIDEO_LIVE_SEEK_POLLING("video_live_seek_polling"),
        FEATURE_VIDEO_LOG_ERRORS("video_log_errors"),
        FEATURE_VIDEO_LIVE_NEW_PUBLISHER("video_live_new_publisher"),
        FEATURE_VIDEO_AUTOPLAY_DELAY("video_autoplay_delay"),
        FEATURE_VIDEO_UPCOMING_RECOMMENDATIONS("video_upcoming_recommendation"),
        FEATURE_VIDEO_SHOPPABLE_AD("video_shoppable_ad"),
        FEATURE_VIDEO_SHOPPABLE_AUTO("video_shoppable_auto"),
        FEATURE_VIDEO_SHOPPABLE_ROTATE_OPEN("video_shoppable_rotate_open"),
        FEATURE_VIDEO_SHOPPABLE_2("video_shoppable_2"),
        FEATURE_VIDEO_EXTERNAL_SHARING("video_external_sharing"),
        FEATURE_VIDEO_SURFACE_HOLDER_OFF("video_surface_holder_off"),
        FEATURE_VIDEO_START_POSITION_OFFSET("video_start_position_offset"),
        FEATURE_VIDEO_PLAYBACK_CACHE("video_playback_cache"),
        FEATURE_VIDEO_ERROR_IN_VIDEO_SHOWCASE("video_error_in_video_showcase"),
        FEATURE_VIDEO_TIME_AGO_DATE_FORMAT("video_time_ago_date_format"),
        FEATURE_VIDEO_EXTERNAL_RENDERER("video_external_renderer"),
        /**
         * This key begins with one_ rather than video_, although it sits inside the video block.
         * Filtering keys by the video_ prefix would leave it out.
         */
        FEATURE_ONE_VIDEO_EXTERNAL_LOGGER("one_video_external_logger"),
        FEATURE_VIDEO_360("video_360"),
        FEATURE_VIDEO_HIDE_PROFILE_HEADER("video_hide_profile_header"),
        FEATURE_VIDEO_ENCODER_EXTENDED_LOGGING("video_encoder_extended_log"),
        FEATURE_VIDEO_CATALOG_CARD_BIG_AVATAR("video_catalog_card_big_ava"),
        FEATURE_VIDEO_CATALOG_HEADER_DEBRAND("video_catalog_header_debrand"),
        FEATURE_VIDEO_CATALOG_CARD_INSETS("video_catalog_card_insets"),
        FEATURE_VIDEO_CATALOG_ROUTING_FIX("video_catalog_routing_fix"),
        FEATURE_VIDEO_ONE_VIDEO_PIP_ENABLE("video_one_video_pip_enable"),
        FEATURE_VIDEO_FULLSCREEN_ZOOM("video_fullscreen_zoom"),
        FEATURE_VIDEO_DISABLE_DOWNLOADER("video_disable_downloader"),
        FEATURE_VIDEO_PREFER_DISCOVERY_FEED("video_prefer_discovery_feed"),
        FEATURE_VIDEO_PREFER_FULLSCREEN_LAND("video_prefer_fullscreen_land"),
        FEATURE_VIDEO_OPEN_TAB_BY_DEEPLINK("video_open_tab_by_deeplink"),
        FEATURE_VIDEO_CATALOG_DISLIKE("video_catalog_dislike"),
        FEATURE_VIDEO_UNABLE_RESIZE("video_unable_resize"),
        FEATURE_VIDEO_RELOAD_EXPIRE_URLS("video_reload_expire_urls"),
        FEATURE_VIDEO_LOAD_CONTROL("video_load_control"),
        FEATURE_VIDEO_NOT_SHOW_AD_IN_PIP("video_not_show_ad_in_pip"),
        FEATURE_VOIP_MIC_OFF_WHILE_TALKING("voip_mic_off_while_talking"),
        /**
         * The identifier's P2P does not appear in the key, which reads
         * voip_cam_off_due_bad_network. The group-call constant on the next line keeps its
         * identifier wording in its key.
         */
        FEATURE_VOIP_P2P_BAD_NETWORK("voip_cam_off_due_bad_network"),
        FEATURE_VOIP_GROUP_CALL_BAD_NETWORK("voip_group_call_bad_network"),
        FEATURE_VOIP_NOISE_SUPPRESSION("voip_noise_suppression"),
        FEATURE_VOIP_DOMAINID_OVERRIDE("voip_domainid_override"),
        FEATURE_VOIP_BWE("voip_bwe"),
        FEATURE_VOIP_HOLIDAY_INTERACTION("voip_holiday_interaction"),
        FEATURE_VOIP_NOISE_SUP_OFF_AS_PLATFORM("voip_noise_sup_off_as_platform"),
        FEATURE_VOIP_SERVICE_CRASH_FIX("voip_voipservice_crash_fix"),
        FEATURE_VOIP_MOVIE_WT_MOVE_TO_ADMIN("voip_movie_wt_move_to_admin"),
        FEATURE_VOIP_INCOMING_DECORATED_NOTIF("voip_incoming_decorated_notif"),
        FEATURE_VOIP_CALLS_ENABLE_PRIROZO("voip_enable_prirozo"),
        FEATURE_VOIP_PRIROZO_SAVE("voip_prirozo_save"),
        FEATURE_VOIP_PREFER_H264("voip_prefer_h264"),
        FEATURE_VOIP_FULL_SIZE_VIDEO_PREVIEW("voip_full_size_video_preview"),
        FEATURE_VOIP_SFERUM_SHARE_LINK("voip_sferum_share_link"),
        FEATURE_VOIP_SESSION_ROOMS_DISABLED("voip_session_rooms_disabled"),
        FEATURE_VOIP_NO_ONLINE_INCOMING_CALL("voip_no_online_incoming_call"),
        FEATURE_VOIP_MULTIPLE_DEVICES("voip_multiple_devices"),
        FEATURE_VOIP_AVOID_ADMIN_MUTE("voip_avoid_admin_mute"),
        FEATURE_VOIP_H264_SPS_PPS_IDR_IN_KF("voip_h264_sps_pps_idr_in_kf"),
        FEATURE_VOIP_CALL_NAME_CHANGING("voip_call_name_changing"),
        FEATURE_VOIP_FAST_CREATE_CALL("voip_fast_create_call"),
        FEATURE_VOIP_ANONYM_JOIN_AUTH_USER("voip_anonym_join_auth_user"),
        FEATURE_VOIP_IGNORE_PARALLEL_INCOMING("voip_ignore_parallel_incoming"),
        FEATURE_VOIP_RTT_MULT_FIELD_TRIAL("voip_rtt_mult_field_trial"),
        FEATURE_VOIP_BONUS_FIELD_TRIALS("voip_bonus_field_trials"),
        FEATURE_VOIP_SCREEN_SHARE_ORIENT_FIX("voip_screen_share_orient_fix"),
        FEATURE_VOIP_ASR_RECORD("voip_asr_record"),
        FEATURE_VOIP_CALL_ENABLE_MEDIA_ADAPTATION("voip_enable_media_adaptation"),
        FEATURE_VOIP_SESSION_ROOMS_ADMIN("voip_session_rooms_admin"),
        FEATURE_VOIP_SHOW_MESSAGES_TAB("voip_show_messages_tab"),
        FEATURE_VOIP_CALL_RECORDINGS("voip_call_recordings"),
        FEATURE_VOIP_GET_AUDIO_DEVICE_NAME("voip_get_audio_device_name"),
        FEATURE_MINI_APPS_NAVIGATION_REDESIGN("mini_apps_navigation_redesign"),
        /**
         * The identifier and the key share only the WITH_SUGGESTS ending. The sp_assistant_ keys
         * further down are separate constants with a different key prefix.
         */
        FEATURE_JALVIDEX_WITH_SUGGESTS("assistant_with_suggests"),
        /**
         * The sa_ keys run from here through most of this block.
         * FEATURE_REQUEST_WORKOUTS_BY_INTERVAL and EXPERIMENT_SA_ATTACH_PICKER_TAB_ORDER also
         * report sa_ keys despite their identifiers, and several keys shorten their identifiers.
         */
        FEATURE_SA_VK_RUN_MASSIVE_IMPORT("sa_vk_run_massive_import"),
        FEATURE_SA_OPEN_LINKS_AFTER_AUTH("sa__open_links_after_auth"),
        FEATURE_SA_UNI_WIDGET_OPTIMIZE("sa_uni_widget_optimize"),
        FEATURE_SA_MINI_APPS_LOTTIE_SPLASH("sa_miniapps_lottie_splash"),
        FEATURE_SA_AVATAR_CONSTRUCTOR("sa_avatar_constructor"),
        FEATURE_SA_SUBSCRIPTION_BLOCK_REDESIGN("sa_subscription_block_redesign"),
        FEATURE_SA_REDESIGN_OF_UNAVAILABLE_GAMES("sa_unavailable_games_redesign"),
        FEATURE_SA_MINIAPPS_RECOMMENDATION("sa_miniapps_recommendation_v2"),
        FEATURE_SA_SUPERAPP_PRELOADING("sa_superapp_preloading"),
        FEATURE_SA_MINI_WIDGETS("sa_mini_widgets"),
        FEATURE_SA_MENU_BIG_ICONS("sa_menu_big_icons"),
        FEATURE_SA_PEEL_ICON_URLS("sa_peel_icon_urls"),
        FEATURE_SA_GAMES_CATALOG_REDESIGN("sa_games_catalog_redesign_v2"),
        FEATURE_SA_VK_RUN_SKELETON_FEATURE("sa_vk_run_skeleton_view"),
        FEATURE_SA_MINI_APPS_API_CALLS_OPTIMIZATION("sa_ma_api_calls_optimization"),
        FEATURE_SA_PAINT_FILTER_BITMAPS("sa_paint_filter_bitmaps"),
        FEATURE_SA_FIX_NOTIFY_APP_BACKGROUND("sa_fix_notify_app_background"),
        FEATURE_SA_HANDLE_WEBVIEW_REDIRECTION("sa_webview_redirections"),
        FEATURE_SA_USE_GENERATED_API("sa_use_generated_api"),
        FEATURE_SA_ASSISTANT_MINI_WIDGET("sa_assistant_mini_widget"),
        FEATURE_SA_APPS_GENERATED_API("sa_apps_generated_api"),
        FEATURE_SA_NATIVE_BANNER_AD("sa_banner_ad"),
        FEATURE_SA_VK_RUN_STEPS_FILTERING("sa_filter_empty_steps"),
        FEATURE_SA_VK_RUN_TARGET_NOTIFICATION("sa_vk_run_notification"),
        FEATURE_SA_MINIAPPS_CATEGORY_URL("sa_miniapps_category_url"),
        FEATURE_REQUEST_WORKOUTS_BY_INTERVAL("sa_count_workouts_by_interval"),
        FEATURE_SA_MINIAPPS_IM("sa_miniapps_im"),
        FEATURE_SA_CHECK_WEBVIEW_URL_BY_PATH("sa_check_webview_url_by_path"),
        FEATURE_SA_APPS_ONBOARDING("sa_apps_show_onboarding"),
        FEATURE_SA_APPS_MIN("sa_apps_min"),
        FEATURE_SA_WIDGET_SETTINGS_V2("sa_widget_settings_v2"),
        EXPERIMENT_SA_ATTACH_PICKER_TAB_ORDER("sa_attach_picker_tab_order"),
        FEATURE_SA_REDESIGN_V4("sa_redesign_v4"),
        FEATURE_SA_FAVES_GAMES("sa_faves_games"),
        FEATURE_SA_FAVES_MINI_APPS("sa_faves_mini_apps"),
        FEATURE_SA_APP_UNVERIFIED_LAUNCH("sa_app_unverified_launch"),
        FEATURE_SA_APP_ABOUT_APP_REDESIGN("sa_app_about_redesign"),
        /**
         * FEATURE_SUPERAPPKIT_ identifiers mostly report sak_ keys, but this first one reports a
         * key beginning with superappkit_, so neither prefix covers the whole group.
         */
        FEATURE_SUPERAPPKIT_PROFILE_DASHBOARD("superappkit_profile_dashboard"),
        FEATURE_SUPERAPPKIT_OPEN_EXTERNAL_URL_MINIAPPS("sak_open_external_url_miniapps"),
        FEATURE_SUPERAPPKIT_SIGN_ANONYMOUS_TOKEN_FOR_SDK("sak_sign_anonymous_token_sdk"),
        FEATURE_SUPERAPPKIT_BROWSER_REDIRECT_MVK_AUTH("sak_browser_redirect_mvk_auth"),
        FEATURE_SUPERAPPKIT_EXPIRES_IN_REDUCE_RATIO("sak_expires_in_reduce_ratio"),
        FEATURE_FEED_CTA_ANIMATION_ON_LIKE("feed_cta_animation_on_like"),
        FEATURE_FEED_CTA_REACTION("feed_cta_reaction"),
        FEATURE_NFT_AVATAR_GROUPS_CATALOG("nft_avatar_groups_catalog"),
        FEATURE_NFT_AVATAR_MENTION("nft_avatar_mention"),
        FEATURE_SUPERAPPKIT_PROFILE_EDIT_SETTINGS("sak_profile_edit_settings"),
        FEATURE_SUPERAPPKIT_PHONE_VALIDATION("sak_phone_validation"),
        FEATURE_SUPERAPPKIT_OPEN_LOGOUT_WITH_ACTIONS("sak_open_logout_with_actions"),
        FEATURE_FRIENDS_REQUEST_SNACKBAR("feed_friends_request_snackbar"),
        FEATURE_FRIENDS_OPEN_ALL_REQUESTS("feed_friends_open_all_requests"),
        FEATURE_FRIENDS_PERMISSION_DIALOG("feed_friends_permission_dialog"),
        FEATURE_MINI_APP_MASKS_IN_CAMERA("mini_app_masks_in_camera"),
        FEATURE_IN_APP_REVIEW("in_app_review"),
        /**
         * The assistant constants here report sp_assistant_ keys. For FEATURE_SYSTEM_ASSISTANT the
         * key puts the words in the reverse order of the identifier.
         */
        FEATURE_ASSISTANT_POLICIES("sp_assistant_policies"),
        FEATURE_ASSISTANT_LONGREAD_SNIPPET("sp_assistant_longread_snippet"),
        FEATURE_SYSTEM_ASSISTANT("sp_assistant_system"),
        FEATURE_CALLER_ID("call_caller_id"),
        FEATURE_VKO_COMMERCIAL_PROFILE_CHAT("vko_commercial_profile_chat"),
        FEATURE_VKO_CHECK_YOULA_POSTING_METHOD("vko_check_youla_posting_method"),
        /**
         * The smb_ keys run through this block. FEATURE_SMB_MARKET_SEARCH_SUGGEST, for example,
         * says MARKET in its identifier where its key says marketplace.
         */
        FEATURE_SMB_GROUP_ADD_CLIP("smb_group_add_clip_button"),
        FEATURE_SMB_FEED_AD_DYNAMIC_COLOR("smb_feed_ad_dynamic_color"),
        FEATURE_SMB_NEW_PRODUCT_CARD("smb_new_product_card"),
        FEATURE_SMB_MARKET_SIMILAR_ITEMS("smb_market_similar_items"),
        FEATURE_SMB_MARKET_CONTENT_FEED("smb_market_content_feed"),
        FEATURE_SMB_MARKETPLACE_SPELLCHECKER("smb_marketplace_spellchecker"),
        FEATURE_SMB_MARKETPLACE_CATEG_SUGGEST("smb_marketplace_categ_suggest"),
        FEATURE_SMB_MARKET_SEARCH_SUGGEST("smb_marketplace_search_suggest"),
        FEATURE_SMB_SHOW_GEO_CONFIRM_DIALOG("smb_show_geo_confirm_dialog"),
        FEATURE_SMB_CATEGORY_TREE_V2("smb_category_tree_v2"),
        FEATURE_SMB_MARKET_SUBCATEGORIES_MENU("smb_market_subcategories_menu"),
        FEATURE_SMB_MAIN_FAVORITE_HEADER("smb_main_favorite_header"),
        FEATURE_SMB_NEW_PRODUCT_GALLERY("smb_new_product_gallery"),
        FEATURE_SMB_MARKET_SHOP_CONDITIONS("smb_market_shop_conditions"),
        FEATURE_SMB_PRODUCT_SHOP_CONDITIONS("smb_product_shop_conditions"),
        FEATURE_SMB_MARKET_GROUP_BLOCK("smb_market_group_block"),
        FEATURE_SMB_MARKET_COMMUNITY_FILTERS("smb_market_community_filters"),
        FEATURE_SMB_PRODUCT_COMMON_CART("smb_product_common_cart"),
        FEATURE_SMB_ADAPTIVE_AD_NPS("smb_adaptive_ad_nps"),
        FEATURE_SMB_FIX_ADAPT_COMMUNITY_JOIN("smb_fix_adapt_community_join"),
        FEATURE_SMB_MRC_TRACKER("smb_mrc_tracker"),
        /**
         * The nft_ keys continue here. Two nft_avatar_ constants, groups_catalog and mention, sit
         * much earlier beside the superappkit constants.
         */
        FEATURE_NFT_AVATAR("nft_avatar"),
        FEATURE_NFT_TAB_SHOW_EMPTY("nft_tab_show_empty"),
        FEATURE_NFT_AVATAR_ENABLE_STORIES("nft_avatar_enable_stories"),
        FEATURE_NFT_AVATAR_ENABLE_MESSENGER("nft_avatar_enable_messenger"),
        FEATURE_NFT_AVATAR_ENABLE_HUXI("nft_avatar_enable_huxi"),
        FEATURE_NFT_AVATAR_EDITOR_DISABLED("nft_avatar_editor_disabled"),
        FEATURE_NFT_AVATAR_BITMAP_BUILDER("nft_avatar_bitmap_builder"),
        FEATURE_NFT_AVATAR_ENABLE_CLIPS("nft_avatar_enable_clips"),
        FEATURE_NFT_AVATAR_ENABLE_LIKES("nft_avatar_enable_likes"),
        FEATURE_NOOB_FRIENDS_IMPORT_BTNS("noob_friends_import_btns"),
        /**
         * Appending new constants at the end, as here, keeps the ordinal and values() position of
         * every earlier constant unchanged. Inserting a constant in the middle shifts the ordinal
         * of every constant after the insertion point by one.
         */
        FEATURE_NET_HTTP_CACHE_CONFIG("net_http_cache_config"),
        FEATURE_NET_STARTUP_BACKOFF_CONFIG("net_startup_backoff_config"),
        FEATURE_IM_NARROW_CHANNEL_BUBBLE("vkm_narrow_channel_bubble"),
        FEATURE_IM_NEW_CACHE_PLAN_VIDEOMSG("vkm_new_cache_plan_videomsg"),
        FEATURE_VAS_POPUP_STICKERS("vas_popup_stickers"),
        FEATURE_VAS_RETENTION_OF_CACHE("vas_retention_of_cache"),
        FEATURE_VIDEO_AD_BEHAVIOR("video_ad_behavior"),
        FEATURE_VIDEO_CAST_BTN_ALWAYS_VISIBLE("video_cast_btn_always_visible"),
        FEATURE_VIDEO_PAGE_REDESIGN_DISABLED("video_page_redesign_disabled"),
        FEATURE_VIDEO_PIXEL_STAT_EVENT("video_pixel_stat_event"),
        FEATURE_VIDEO_TREE_COMMENT("video_tree_comment"),
        /**
         * The semicolon after the last constant is required because the enum declares a member
         * function after its entries. A new constant added after this one must take over the
         * semicolon, with a comma left behind here.
         */
        FEATURE_NOOB_CHANGE_THEME_FIX("noob_change_theme_fix");

        /**
         * Returns true if [this] feature toggle is enabled.
         *
         * See [FeatureToggles.isToggleEnabled] for details.
         */
        fun isEnabled(): Boolean {
            // Nothing is cached in the enum, so every call delegates again and returns whatever
            // isToggleEnabled reports at that moment. Passing this hands over the whole constant,
            // giving isToggleEnabled access to key through the ToggleKey interface.
            return FeatureToggles.isToggleEnabled(this)
        }
    }

}
