/*
 * Lists the toggles the app can query as one enum, Features.Type, whose constants each carry a
 * string key and implement ToggleRegistry.ToggleKey. A caller picks a constant and calls
 * isEnabled, which hands the constant itself to ToggleRegistry.isEnabled and returns that Boolean
 * unchanged. The enum holds no mutable state and caches nothing, so each call asks the registry
 * again, and the answer follows whatever the registry reports at that moment. A constant's name
 * and its key are separate strings: name() and valueOf use the Kotlin identifier, while the key is
 * exposed through the overridden key property.
 */
package com.vk.toggle

import app.toggles.ToggleRegistry

/**
 * Serves only as a namespace, so the enum is reached from other code as Features.Type; the object
 * itself declares no members of its own.
 */
object Features {

    /**
     * Declaring key as an override val in the constructor is what satisfies the key property of
     * ToggleRegistry.ToggleKey, so every constant supplies its string at declaration and cannot
     * change it afterwards. Kotlin does not check that two constants use different key strings, so
     * a new entry must be given a string not already in the list. The constant name, not the key,
     * is what valueOf accepts: Type.valueOf("FEATURE_STORY_GIF") returns that constant, while
     * Type.valueOf("story_gif") throws IllegalArgumentException; finding a constant by key needs a
     * scan such as values().first { it.key == "story_gif" }.
     */
    enum class Type(override val key: String) : ToggleRegistry.ToggleKey {

        /**
         * Constants are numbered by declaration order, so this first one has ordinal 0 and
         * values() starts with it. Inserting a constant anywhere above another raises that
         * constant's ordinal by one; the key strings are not touched by such a move.
         */
        AB_NEWS_VIDEO_LAYOUT_TEXT("news_video_layout_text"),
        AB_STICKERS_DISCOVER("stickers_discover"),
        AB_GIFTS_PROFILE_TOOLTIP("gifts_profile_tooltip"),
        /**
         * The key here does not repeat the constant name (COMMUNITY in the name, groups in the
         * key), so searching the source by key text will not find this line through its name.
         */
        AB_COMMUNITY_CATALOG_TABS("groups_catalog_tabs"),
        AB_MARKET_FEED_SMALL_SNIPPET_FAVE("market_feed_small_snippet_fave"),
        AB_GOOD_COLLAPSE_IMAGE_VARIANTS("ecomm__collapse_image_variants"),
        AB_SHOW_FROM_SPRINGBOARD_FIX("core_show_from_springboard_fix"),
        /**
         * The last of the eight AB_ constants, ordinal 7; the AB_ prefix changes nothing in
         * behaviour, since isEnabled treats every constant the same way.
         */
        AB_IM_VIEW_POOL("vkm_ab_view_pool"),

        /**
         * First constant after the AB_ block, so its ordinal is 8; the sixteen constants down to
         * FEATURE_APP_CAMERA2 take ordinals 8 through 23.
         */
        FEATURE_APP_HW_ENCODE("app_hw_encode"),
        FEATURE_APP_HW_STORIES_ENCODE("app_hw_stories_encode"),
        FEATURE_APP_HW_UPLOADS_ENCODE("app_hw_uploads_encode"),
        FEATURE_APP_VIDEO_UPLOAD_PARALLEL("app_video_upload_parallel"),
        FEATURE_APP_STATISTIC_PRODUCT("app_statistic"),
        FEATURE_APP_STATISTIC_MEDIA("app_statistic_media"),
        FEATURE_APP_STATISTIC_BENCHMARK("app_statistic_bench"),
        /**
         * Renaming a constant changes name(), toString() and what valueOf accepts, but leaves the
         * key as it is; changing the string in parentheses instead changes what the key property
         * returns while every Kotlin reference to the constant still compiles.
         */
        FEATURE_APP_UPGRADE_VERSTION("app_upgrade_version"),
        /**
         * Nothing in this enum inverts the answer for constants whose names say DISABLED or OFF;
         * isEnabled passes on the registry's Boolean as it is, so any inversion has to happen at
         * the call site.
         */
        FEATURE_ONLINE_DISABLED("app_online_disabled"),
        FEATURE_EASTER_EGGS("easter_eggs"),
        FEATURE_EASTER_EGGS_QUEUE("con_easter_eggs_queue"),
        FEATURE_USE_NATIVE_STORAGE_CALC("app_native_storage_calc"),
        /**
         * The only query offered here is the Boolean from isEnabled, so a constant named for an
         * interval, count or size yields no number through this enum.
         */
        FEATURE_CHANNELS_UPDATE_INTERVAL("notification_channels_update"),
        FEATURE_APP_PROFILE_MENU_HEADER("app_profile_menu_header"),
        FEATURE_APP_NAVIGATION_BOTTOM_HIDE("app_navigation_bottom_hide"),
        FEATURE_APP_CAMERA2("app_camera2"),

        /**
         * The four debug constants take ordinals 24 to 27; being grouped under a blank line has no
         * effect, since blank lines and grouping carry no meaning for an enum.
         */
        FEATURE_DEBUG_LOG_CONFIG("debug_log_config"),
        FEATURE_DEBUG_LOG_THREAD_DUMP("debug_log_thread_dump"),
        FEATURE_DEBUG_IMAGE_CACHE_HIT_RATE("debug_image_cache_hit_rate"),
        FEATURE_DEBUG_CONSUMPTION("debug_consumption"),

        /**
         * Keys in this block start with music_, mus_, mus__, audio_ or player_, so gathering the
         * group by a shared key prefix would miss entries; the grouping exists only in the source
         * order. The first constant of the block has ordinal 28.
         */
        FEATURE_MUSIC_SUBS_PUSH("music_subs_push"),
        FEATURE_MUSIC_BG_OFF("mus_bg_promo"),
        FEATURE_MUS_PUSH_RES_COUNT("mus_push_res_count"),
        FEATURE_MUS_RETRIES_BUY_SUB_COUNT("mus_t_buy_sub_count"),
        FEATURE_MUSIC_LIKE_IN_PLAYER("mus_like_in_player"),
        FEATURE_MUSIC_PREFETCH("music_prefetch"),
        FEATURE_PLAYER_CATALOG("player_catalog"),
        FEATURE_MUSIC_REFACTOR_AUDIO_AD("mus_refactor_aud_ad"),
        FEATURE_MUSIC_NEW_ARTIST_SELECTOR("mus_new_artist_selector"),
        FEATURE_MUSIC_UPDATE_PLAYER_TRACKLIST("mus_update_player_tracklist"),
        FEATURE_MUSIC_PLAYLIST_CHAT_PIN("mus_playlist_chat_pin"),
        FEATURE_MUSIC_PLAYLIST_SAVE_COMPLETION("audio_playlist_save_completion"),
        FEATURE_LONG_TAP_REWIND("mus_forward_rewind"),
        FEATURE_NOT_SWIPEABLE_NOTIFICATION("mus__not_swipeable_notif"),
        /**
         * A key beginning core__ sits among music-named constants; where a constant is placed
         * affects only its ordinal, not which key it carries.
         */
        FEATURE_WEBP_ACCEPT_HEADER("core__webp_accept_header"),
        FEATURE_AUDIO_IGNORE_GOOGLE_PLAY("audio_sub_ignore_google_play"),
        FEATURE_AUDIO_ARTIST_CURATOR_REDESIGN("audio_artist_curator_redesign"),
        FEATURE_AUDIO_FOLLOW_ARTIST_COMMUNITY("audio_follow_artist_community"),
        FEATURE_SEARCH_VERIFY_ICON_REDESIGN("search_verify_icon_redesign"),
        /**
         * Keys here start with search_, another case where the block a constant sits in says
         * nothing about its key.
         */
        FEATURE_SEARCH_FRIENDS_REMOVE_LOCAL("search_friends_remove_local"),

        /**
         * The key carries a _v2 suffix that the constant name lacks, so the key property and
         * name() differ in more than letter case.
         */
        FEATURE_STORY_PRELOADING("story_preloading_v2"),
        FEATURE_STORY_GIF("story_gif"),
        FEATURE_STORY_APP_STICKER("story_app_sticker"),
        FEATURE_STORY_RLOTTIE("story_rlottie"),
        FEATURE_STORY_SAVE_WITHOUT_AUDIO("story_save_without_audio"),
        FEATURE_STORY_COVER_ALLOWED("story_cover_allowed"),
        FEATURE_STORY_SUBSCRIBE_BUTTON("story_subscribe_button"),
        /**
         * From here many keys in the story block begin with con_ while the first ones begin with
         * story_; both forms are plain strings and the enum gives neither any special handling.
         */
        FEATURE_STORY_DISCOVER_SETTING("con_story_discover_setting"),
        FEATURE_STORY_ADVICE_NEW_AVATAR_VERSION("con_advice_new_avatar_version"),
        FEATURE_STORY_EDITOR_CONTROLS_TIPS("con_story_editor_controls_tips"),
        FEATURE_STORY_CACHING_FAILED_UPLOAD("con_story_failed_upload"),
        FEATURE_STORY_ADVICE_HEADER_ACTION("con_advice_header_action"),
        FEATURE_STORY_ADVICE_RANDOM_BACKGROUND("con_advice_random_background"),
        FEATURE_STORY_ADVICE_SETTINGS("con_story_advice_settings"),
        FEATURE_STORY_ANIMATED_BACKGROUND("con_story_animated_background"),
        FEATURE_SUBSCRIBE_TO_STORIES("con_subscribe_to_stories"),
        /**
         * A constant whose name does not mention stories still sits in this block; as elsewhere,
         * only its ordinal depends on where it is placed.
         */
        FEATURE_POST_TRANSLATION("con_post_translation"),
        FEATURE_STORY_AT_AVATAR_PART_2("con_story_at_avatar_part_2"),
        FEATURE_STORY_REACTIONS("con_story_reactions"),
        FEATURE_STORY_REACTIONS_VIEWS("con_story_reactions_views"),
        FEATURE_STORY_MASK_CACHE_CLEAR_FIX("con_story_mask_cache_clear_fix"),
        FEATURE_STORY_MY_TARGET_ADS_REPORT("con_story_my_target_ads_report"),
        FEATURE_REPLACE_SITPOST_WITH_STORY("con_replace_sitpost_with_story"),

        /**
         * Start of the clips block, which runs to FEATURE_CLIPS_MY_CLIPS_NEW_LOCATION as 46
         * consecutive constants with no blank line between them.
         */
        FEATURE_CLIPS_DOWNLOAD("clips_download"),
        FEATURE_CLIPS_VIEWER_DISABLED("clips_viewer_disabled"),
        FEATURE_CLIPS_CREATE_DISABLED("clips_create_disabled"),
        FEATURE_CLIPS_ENGINE_BLACKLIST("clips_engine_blacklist"),
        FEATURE_CLIPS_USER_PROFILE_CREATE("clips_user_profile_create"),
        FEATURE_CLIPS_SAVE_WATERMARK("clips_save_watermark"),
        /**
         * Another constant named for a count; through this enum it can only be asked whether it is
         * enabled.
         */
        FEATURE_CLIPS_PRECACHE_COUNT("clips_precache_count"),
        FEATURE_CLIPS_TOP_CACHE("clips_top_cache"),
        FEATURE_CLIPS_EFFECTS_DISABLED("clips_effects_disabled"),
        FEATURE_CLIPS_CAMERA_CONTROLS_TIPS("clips_camera_controls_tips"),
        FEATURE_CLIPS_CAMERA_BEAUTY("clips_camera_beauty"),
        FEATURE_CLIPS_VIEWER_LIKE_TIP("clips_viewer_like_tip"),
        FEATURE_CLIPS_BANDWIDTH_CHANGE("clips_bandwidth_change"),
        FEATURE_CLIPS_ADVANCED_EDITOR("clips_advanced_editor"),
        FEATURE_CLIPS_UPDATE_NOTIFICATION("clips_update_notification"),
        FEATURE_CLIPS_TABLETS_DISABLED("clips_tablets_disabled"),
        FEATURE_CLIPS_VIEWER_CAMERA_CONFIG("clips_viewer_camera_config"),
        FEATURE_CLIPS_NEW_RIGHT_SIDE_PROFILE("clips_new_right_side_profile"),
        FEATURE_CLIPS_GRID_AUTHOR_CREATE("clips_grid_author_create"),
        FEATURE_CLIPS_STICKER_LIKE("clips_sticker_like"),
        FEATURE_CLIPS_CLEAR_STATUS_BAR("clips_clear_status_bar"),
        FEATURE_CLIPS_PRIORITY_EFFECTS("clips_priority_effects"),
        FEATURE_CLIPS_SHOW_MASKS_ON_CLICK("clips_show_masks_on_click"),
        FEATURE_CLIPS_CUSTOM_MAX_DURATION("clips_custom_max_duration"),
        FEATURE_CLIPS_REFERRAL_SALES("clips_referral_sales"),
        FEATURE_CLIPS_COMMUNITY_POSTING("clips_community_posting"),
        FEATURE_CLIPS_GRID_LIVES_TAB("clips_grid_lives_tab"),
        FEATURE_CLIPS_DUET_SPEED_ENABLED("clips_duet_speed_enabled"),
        FEATURE_CLIPS_OLD_AUDIO_PROCESSOR("clips_old_audio_processor"),
        FEATURE_CLIPS_FEED_BLOCK_SETTINGS("clips_feed_block_settings"),
        FEATURE_CLIPS_NEW_PRIVACY_CAMERA_TOOLTIP("clips_privacy_camera_tooltip"),
        FEATURE_CLIPS_SHUTTER_CLICKS_MIN_DELAY("clips_shutter_clks_min_delay"),
        /**
         * Names and keys can be abbreviated differently: CAMERA_TEMP_MEDIA_DIR_ENABLED in the name
         * becomes cam_tmp_mdir_enabled in the key, so neither can be derived mechanically from the
         * other.
         */
        FEATURE_CLIPS_CAMERA_TEMP_MEDIA_DIR_ENABLED("clips_cam_tmp_mdir_enabled"),
        FEATURE_CLIPS_MENU_DOT_SWITCH("clips_menu_dot_switch"),
        FEATURE_CLIPS_NOTIFICATIONS_OWNER("clips_notifications_owner"),
        FEATURE_CLIPS_LIVES_TAB("clips_lives_tab"),
        FEATURE_CLIPS_LIVES_ROUTING("clips_lives_routing"),
        FEATURE_CLIPS_GRID_COUNTERS("clips_grid_counters"),
        FEATURE_CLIPS_CAMERA_60FPS("clips_camera_60fps"),
        FEATURE_CLIPS_ACCOUNT_SETTINGS_QUEUE("clips_account_settings_queue"),
        FEATURE_CLIPS_MEDIACODEC_BLACKLIST("clips_mediacodec_blacklist"),
        FEATURE_CLIPS_ORIGINALS("clips_originals"),
        FEATURE_CLIPS_SCRUBBER("clips_scrubber"),
        FEATURE_CLIPS_BUSINESS_UPLOAD_WARNING("clips_business_upload_warning"),
        FEATURE_CLIPS_FEED_AD_PRODUCT("clips_feed_ad_product"),
        /**
         * Two blank lines follow; extra blank lines between enum entries have no effect on the
         * list or on any ordinal.
         */
        FEATURE_CLIPS_MY_CLIPS_NEW_LOCATION("clips_my_clips_new_location"),


        /**
         * The CAM2 variant below uses a clips_ key although its name starts with FEATURE_CAMERA,
         * so the name prefix does not fix the key prefix.
         */
        FEATURE_CAMERA_FULLHD_PREVIEW("camera_fullhd_preview"),
        FEATURE_CAMERA_FULLHD_PREVIEW_CAM2("clips_fullhd_preview_cam2"),
        FEATURE_CAMERA_PREVIEW_CALLBACK_ONDEMAND("camera_preview_cb_ondemand"),
        FEATURE_CAMERA_SWIPE_CLOSE("camera_swipe_close"),
        FEATURE_CAMERA_SINGLE_TOP("con_camera_single_top"),


        /**
         * Each rlottie constant has its own key, so each is asked about separately; enabling one
         * key tells isEnabled nothing about the others unless the registry links them.
         */
        FEATURE_STICKERS_RLOTTIE_IM("stickers_rlottie_im"),
        FEATURE_STICKERS_RLOTTIE_KB("stickers_rlottie_kb"),
        FEATURE_STICKERS_RLOTTIE_COMMENTS("stickers_rlottie_comments"),
        FEATURE_STICKERS_RLOTTIE_SUGGESTION("stickers_rlottie_sug"),
        FEATURE_STICKERS_RLOTTIE_PREVIEW("stickers_rlottie_preview"),
        FEATURE_STICKERS_RLOTTIE_KB_STORIES("stickers_rlottie_kb_stories"),
        FEATURE_STICKERS_RLOTTIE_STORIES_REPLY("stickers_rlottie_stories_reply"),
        FEATURE_STICKERS_RLOTTIE_LIVE("stickers_rlottie_live"),
        /**
         * Keys beginning vas__ use a double underscore; vas__ and vas_ are different strings, as
         * the next two lines show.
         */
        FEATURE_RLOTTIE_CACHE("vas__rlottie_cache"),
        FEATURE_VAS_STICKER_BONUSES("vas__sticker_bonuses"),
        FEATURE_VAS_SUGGESTIONS_ORDER("vas_suggestions_promoted_order"),


        /**
         * The EXPERIMENT_ prefix is handled like FEATURE_ and AB_: the same constructor and the
         * same isEnabled, with no separate path for experiments.
         */
        EXPERIMENT_NEWS_VIDEO_LAYOUT_TEXT("feed_video_text"),
        EXPERIMENT_NEWS_DISABLE_CACHE("feed_cache_disable"),
        FEATURE_FEED_PROMOTION_DESCR("feed_show_promotion_descr"),
        FEATURE_FEED_WARM_UP("feed_warm_up"),
        FEATURE_FEED_POST_REDESIGN("feed_post_redesign"),
        FEATURE_FEED_POST_MORE_REDESIGN("feed_post_more_redesign"),
        FEATURE_FEED_POST_REDESIGN_HEIGHT("feed_post_redesign_height"),
        FEATURE_FEED_RECS_MSG("feed_recs_msg"),
        FEATURE_DISCOVER_COMPACT_STATS_FIX("discover_compact_stats_fix"),
        FEATURE_FEED_STORIES_PARALLEL("feed_stories_parallel"),
        FEATURE_FEED_INLINE_COMMENT_ANIMATED("feed_inline_cmnt_show"),
        FEATURE_FEED_INLINE_COMMENTS_COMPACT("feed_inline_compact"),
        FEATURE_FEED_FULL_DISCOVER_STATS_OFF("feed_full_discover_stats_off"),
        FEATURE_FEED_BEST_FRIENDS("feed_best_friends"),
        FEATURE_FEED_REACTIONS_COMMENTS("feed_reactions_comments"),
        /**
         * A constant needs no FEATURE_ or similar prefix; conformance to ToggleKey comes from the
         * enum declaration, not from the name.
         */
        FEED_PROFILE_MENU_REDESIGN("feed_profile_menu_redesign"),
        FEATURE_FEED_AWARDS("feed_awards"),
        FEATURE_DISCOVER_PRELOAD_DELAY_OFF("disc_preload_del_off"),

        EXPERIMENT_FEED_PTR_SEND_STATS("feed_ptr_send_stats"),
        EXPERIMENT_FEED_VIEWTIME_HEADER_OFFSET("feed_viewtime_header_offset"),
        /**
         * Named for a maximum line count, yet as with the other number-like constants only a
         * Boolean is available through this enum.
         */
        FEATURE_DIGEST_SUMMARY_MAX_LINES("feed_digest_post_title_lines"),
        FEATURE_FEED_AWARDS_BIG("feed_awards_big"),
        FEED_RECOMMENDS_ADD_BUTTON("feed_recommends_add_button"),
        EXPERIMENT_FEED_SHOW_MORE("feed_show_more"),
        EXPERIMENT_FEED_VIEW_TIME("feed_post_view_time"),
        EXPERIMENT_FEED_LOAD_FRESH_POST_AT_HOME("feed_fresh_top_home"),

        /**
         * The key is abbreviated well beyond the constant name, which again means a key cannot be
         * reconstructed from its constant name.
         */
        FEATURE_DISABLE_GOOGLE_AND_OK_SUGGESTIONS("feed_frreq_no_ok_gplus"),
        FEATURE_SHARE_RECOGNIZED_SUGGESTED_PHOTOS("con_share_recognized_photos"),
        FEATURE_FEED_IMAGE_BASE64_PREVIEW("feed_image_base64_preview"),
        FEATURE_FEED_STAT_API_LOADING_ERROR("feed_stat_api_loading_error"),
        FEATURE_SHARE_DIRECT_MESSAGE_ACTION_DISABLED("feed_share_dm_action_disabled"),
        FEATURE_PROFILE_FRIENDS_BLOCK("profile_friends_block"),
        FEATURE_PROFILE_RECOMMENDATIONS_BLOCK("feed_profile_force_recommends"),
        FEATURE_DONUT_REMOVE_CANCEL_MENU("donut_remove_cancel_menu"),

        /**
         * Notification constants use notification_ keys except the last, whose key starts with
         * video_; placement and key prefix are independent.
         */
        FEATURE_NOTIFICATION_ANIM("notification_anim"),
        FEATURE_NOTIFICATION_FRIENDS_BLOCK("notification_friends_block"),
        FEATURE_NOTIFICATION_RESTORE("notification_restore"),
        FEATURE_NOTIFICATION_COLORED("video_notification_colored"),

        FEATURE_NEWS_HEADER_SCROLL("news_header_scroll"),

        /**
         * Here the name and key share no words at all, so the key string is the only reliable
         * handle when matching this toggle against a key written elsewhere.
         */
        FEATURE_FORCE_RETURN("discover_tabs_pop_to_first"),

        /**
         * Messaging constants use vkm_ keys; the name prefix FEATURE_IM and the key prefix differ
         * throughout this block.
         */
        FEATURE_IM_CASPER_MSGS("vkm_casper"),
        FEATURE_IM_CASPER_MSGS_VK_APP("vkm_casper_msg_vkapp"),
        FEATURE_IM_AUDIO_MSG_TRANSCRIPT("vkm_transcription"),
        FEATURE_IM_READ_INDICATOR("vkm_read_indicator"),
        FEATURE_FAB_ENTRY_POINT("vkm_fab_entry_point"),
        FEATURE_FAB_DEBUG("vkm_fab_debug"),
        FEATURE_IM_DOCS_UPLOAD_SIZE("vkm_docs_upload_size"),
        FEATURE_IM_EDIT_PIN("vkm_edit_pin"),
        FEATURE_IM_NEW_VOICE_RECORDER("vkm_new_voice_recorder"),
        FEATURE_IM_MSG_PUSH_VOICE_TRANSCRIPTION("vkm_voice_transcription"),
        FEATURE_IM_AUDIOMSG_EDIT_TRANSCRIPT("vkm_edit_transcription"),
        FEATURE_IM_DIALOGS_SUGGESTIONS("vkm_suggested_peers"),
        FEATURE_IM_EASY_MR("vkm_easy_mr"),
        FEATURE_IM_EMPTY_DIALOG_STICKERS("vkm_empty_chat_stickers"),
        FEATURE_IM_ACTION_ENTRY_POINTS("vkm_icon_action_entry_points"),
        FEATURE_IM_SHARE_CREATE_CHAT("vkm_share_create_chat"),
        FEATURE_IM_PHOTO_BLUR("vkm_photo_blur"),
        FEATURE_IM_RESTRICTED_REFETCH_OFF("vkm_restricted_refetch_off"),
        FEATURE_IM_CONTACT_PAGINATION("vkm_contacts_pagination"),
        FEATURE_IM_LITE_SYNC_TIMEOUT("vkm_lite_sync_timeout"),
        FEATURE_IM_SHARED_CHATS("vkm_shared_chats"),
        FEATURE_IM_FETCH_GROUP_AVATARS_FROM_PUSH_DATA("vkm_fetch_grp_avatar_fr_push"),
        FEATURE_IM_NEW_MSG_LOADER("vkm_new_msg_loader"),
        FEATURE_IM_TABBAR_UNREAD_TOGGLE("vkm_tabbar_unread"),
        FEATURE_IM_NEW_CHAT_INFO("vkm_new_chat_info"),
        FEATURE_IM_MESSAGE_TRANSLATE("vkm_message_translate"),
        FEATURE_IM_RICH_CONTENT("vkm_rich_content"),
        FEATURE_IM_DIALOGS_LIST_CONTACTS_INFO_BAR("vkm_sync_contacts_info_bar"),
        /**
         * The longest constant name in the block is paired with a much shorter key; the enum
         * places no limit on the length of either string.
         */
        FEATURE_IM_DISABLE_NOTIFICATION_FOR_MERGE_CONTACT_USER_EVENT("vkm_hide_notif_merge_contact"),
        FEATURE_IM_SHARING_CANCELLATION("vkm_sharing_cancellation"),
        FEATURE_IM_FRIENDS_FOR_ME("vkm_friends"),
        FEATURE_IM_VKAPP_PICKER_IN_VKME("vkm_vkapp_picker"),
        FEATURE_IM_REDUCED_RESPONSE("vkm_reduced_response"),

        /**
         * These three keys share a prefix, yet each constant is a separate toggle and isEnabled is
         * called on each one individually.
         */
        FEATURE_WELLEZA_PAY_WITH_QR("welleza_pay_with_qr"),
        FEATURE_WELLEZA_OFFER_CHECKBOX_OUTGOING("welleza_offer_checkbox_outgoing"),
        FEATURE_WELLEZA_OFFER_CHECKBOX_INCOMING("welleza_offer_checkbox_incoming"),

        FEATURE_WISHLIST_BDAYS_BANNER("wishlist_bdays_banner"),

        /**
         * Commerce keys use an ecomm__ prefix with a double underscore, while the constant names
         * use MARKET, CLASSIFIED or other words.
         */
        FEATURE_MARKET_FEED_SEARCH("ecomm__market_feed_search"),
        FEATURE_MARKET_CATALOG("ecomm__market_showcase"),
        FEATURE_MARKET_ONBOARDING("ecomm__market_onboading"),
        FEATURE_ALI_REVIEWS("ecomm__ali_reviews"),
        FEATURE_MARKET_ALBUM_EDITING("ecomm__market_album_editing"),
        FEATURE_MARKET_ALBUM_SHARE("ecomm__market_album_share"),
        FEATURE_MARKET_ALBUM_LIMIT("ecomm__market_album_limit"),
        FEATURE_CLASSIFIED_AUTODETECT("ecomm__class_autodetect"),
        FEATURE_CLASSIFIEDS_IN_SEARCH("ecomm__classifieds_in_search"),
        FEATURE_CLASSIFIEDS_PRODUCT("ecomm__classifieds_product"),
        FEATURE_MARKET_IN_SEARCH("ecomm__goods_in_search"),
        FEATURE_MARKET_RECOMMENDS("ecomm__market_recommends"),
        FEATURE_WELLEZA_RECEIPT("ecomm__welleza_receipt"),
        FEATURE_CLASSIFIEDS_NATIVE_CATALOG("ecomm__classifieds_native_ctlg"),
        FEATURE_COMMUNITY_REDESIGN("ecomm__community_redesign"),
        FEATURE_MARKET_ALBUM_FEATURING("ecomm__market_album_featuring"),

        FEATURE_COM_GOS_ORG("com_gos_org"),

        FEATURE_INAPP_UPDATES("inapp_updates_delay"),

        FEATURE_PRODUCT_ATTACH_BTN("product_attach_btn"),

        /**
         * The key reef_integration differs from the name FEATURE_REEF; the four constants after it
         * use keys that do repeat their names.
         */
        FEATURE_REEF("reef_integration"),
        FEATURE_REEF_ONE_PLAYER_CALLBACKS("reef_one_player_callbacks"),
        FEATURE_REEF_TEST_DEFAULTS("reef_test_defaults"),
        FEATURE_REEF_ERROR_REPORTER("reef_error_reporter"),
        FEATURE_REEF_URL_OVERRIDE("reef_url_override"),

        FEATURE_APP_ABOUT_MOBILEHELP("app_about_mobilehelp"),
        FEATURE_DEBUG_PANEL("app_debug_panel"),
        FEATURE_AUTO_LOG_UPLOAD("app_auto_log_upload"),

        FEATURE_PHOTO_TAGS("photo_marks"),

        /**
         * Both font constants use keys built on vk_sans, unlike their names; they are separate
         * entries with their own ordinals.
         */
        FEATURE_REPLACE_FONTS("vk_sans"),
        FEATURE_REPLACE_FONTS_TRACKING("vk_sans_tracking"),

        FEATURE_ALBUM_PHOTO_GU("con_album_photo_gu"),
        FEATURE_WALL_PHOTO_GU("con_wall_photo_gu"),
        FEATURE_SIMPLE_POSTING("con_simple_posting"),

        /**
         * The core block mixes core_ and core__ keys; since these are distinct strings, a new core
         * entry must copy the exact prefix a caller will look for.
         */
        FEATURE_CORE_PRE_INFLATE("core_pre_inflate"),
        FEATURE_CORE_AUTOTOGGLE_CRASH("core_autotoggle_crash"),
        FEATURE_CORE_SOCIAL_NET("core_social_net"),
        FEATURE_CORE_AUTOTOGGLE_CRASH_TEST("core_autotoggle_crash_test"),
        FEATURE_CORE_FR_ANIMATIONS_SLIDE("core__fr_animations_slide"),
        FEATURE_CORE_FR_ANIMATIONS_UP("core__fr_animations_up"),
        /**
         * A net-named constant carrying a core_ key, another place where name and key prefixes
         * disagree.
         */
        FEATURE_NET_FORKS_ENABLED("core_enable_backend_forks"),
        FEATURE_COMM_DEACTIVATED_MSG("core_comm_deactivated_msg"),
        FEATURE_CORE_FULL_BUNDLE_DUMP("core__big_bundle_dump"),
        FEATURE_CORE_NEW_AWAY_DOMAIN("core_new_away_domain"),
        FEATURE_CORE_VALIDATE_API_SCHEME("core_validate_api_scheme"),
        FEATURE_CORE_START_PREF_EXP("core_start_pref_exp"),
        FEATURE_CORE_FEED_BAD_LOAD("core_feed_bad_load"),
        FEATURE_CORE_INFLATE_STAT("core__inflate_stat"),
        FEATURE_CORE_APP_EXIT_INFO_LOG("core__app_exit_info_log"),
        FEATURE_CORE_DISABLE_LEGACY_ANALYTICS("core__disable_legacy_analytics"),
        FEATURE_CORE_USER_ID_LEGACY_NOTIFY("core_user_id_legacy_notify"),
        FEATURE_CORE_USERS_CACHE_HEADER("core__users_cache_header"),
        FEATURE_CORE_PROXY_COMBINED_STATE("core_proxy_combined_state"),
        FEATURE_CORE_PROXY_PERSISTENCE_STATE("core_proxy_persistence_state"),
        FEATURE_CORE_FACEBOOK_INIT_PROVIDER_STATE("core_facebook_init_state"),
        FEATURE_CORE_PRE_INFLATE_CONFIG("core__pre_inflate_config"),
        FEATURE_CORE_GLOBAL_GROUP_SEARCH_FRIENDS("core_top_search_group_friends"),
        FEATURE_CORE_CHANGEABLE_ICONS("core_changeable_icons"),
        FEATURE_CORE_SINGLE_CAPTCHA("core_single_captcha"),
        FEATURE_CORE_CAMERA_OPTIMIZATION("core_camera_optimization"),
        FEATURE_CORE_REQ_QUEUE_STAT("core_req_queue_stat"),
        FEATURE_CORE_DISPOSE_IMG_PREFETCH("core_dispose_img_prefetch"),
        FEATURE_CORE_TRACK_GROUPS_LOAD_SOURCE("core_track_groups_load_source"),
        FEATURE_CORE_NO_THEME_TAG_FORCED_CTX("core_no_theme_tag_forced_ctx"),
        FEATURE_CORE_PROGRESSIVE_PAGE_SIZE("core_progressive_page_size"),
        FEATURE_CORE_DISABLE_FINALIZER_HACK("core_disable_finalizer_hack"),
        FEATURE_CORE_PROFILE_STATUS_INFO("core_profile_status_info"),
        FEATURE_CORE_IN_APP_UPDATES("core_in_app_updates"),
        /**
         * Last entry of the core block; the next block starts after a blank line.
         */
        FEATURE_CORE_FLAT_MSG_PACK("core_flat_msg_pack"),

        FEATURE_ML_BRANDS("ml_brands"),
        FEATURE_ML_FEATURES("ml_features"),
        FEATURE_ML_HASHTAGS("ml_hashtags"),

        FEATURE_QR_CREATE_QR("qr_create_qr"),

        /**
         * Network constants mostly use net_ keys; the final one here uses debug_net_, outside that
         * prefix.
         */
        FEATURE_NET_OPTIONS("net_options"),
        FEATURE_NET_REUSE_SSL_FACTORY("net_reuse_ssl_factory"),
        FEATURE_NET_SEE("net_sse"),
        FEATURE_NET_PROTOCOL_TYPE("net_protocol_type"),
        FEATURE_NET_EXECUTOR_FALLBACK_COUNT("net_executor_fallback_count"),
        FEATURE_NET_FALLBACK_HOST_ON_ERROR("net_fallback_host_on_error"),
        FEATURE_NET_OVERRIDE_AB_HOSTS("net_override_ab_hosts"),
        FEATURE_NET_NEW_API_CLIENT("net_new_api_client"),
        FEATURE_NET_NEW_IMAGE_CLIENT("net_new_image_client"),
        FEATURE_NET_NEW_PLAYER_CLIENT("net_new_player_client"),
        FEATURE_NET_NEW_MUSIC_CLIENT("net_new_music_client"),
        FEATURE_NET_NEW_COMMON_CLIENT("net_new_common_client"),
        FEATURE_NET_DNS_PREFETCH("net_zalrorix_prefetch"),
        FEATURE_NET_ENABLE_ZERO_RTT("net_enable_zero_rtt"),
        FEATURE_NET_ZSTD("net_zstd"),
        /**
         * The key text does not follow from the constant name, so look it up in this line rather
         * than deriving it.
         */
        FEATURE_NET_API_METHODS_CONFIG("net_ellazo_config"),
        FEATURE_NET_DEBUG_STAT("net_debug_stat"),
        FEATURE_DEBUG_NET_SMALL_STAT("debug_net_small_stat"),

        FEATURE_PUSH_FRIEND_REQUEST_REDESIGN("push_friend_request_redesign"),

        /**
         * Start of the video block, which runs with a few blank-line breaks down to
         * FEATURE_VIDEO_EDGELESS_VIDEO_IN_CARD.
         */
        FEATURE_VIDEO_AD_PREVIEW("video_ad_preview"),
        /**
         * The key restriction_time has no video_ prefix even though the constant sits in the video
         * block.
         */
        FEATURE_VIDEO_RESTRICTION("restriction_time"),
        FEATURE_ONE_VIDEO_RENDERS("one_video_renders"),
        FEATURE_VIDEO_WEBM_SEEK_OUTBACK("video_webm_seek_outback"),
        FEATURE_VIDEO_SUBTITLES_FEED_BUTTON("video_subtitles_feed_button"),
        FEATURE_VIDEO_AUTOSUBS_NOFILTER_BYLANG("video_autosubs_nofilter_bylang"),
        FEATURE_VIDEO_ON_DEMAND_URLS("video_on_demand_urls"),
        FEATURE_VIDEO_PIP_FROM_FEED("video_pip_from_feed"),
        FEATURE_VIDEO_DOWNLOAD("video_download"),
        FEATURE_VIDEO_DOWNLOAD_DELAYED_RESUME("video_download_delayed_resume"),
        FEATURE_VIDEO_DOWNLOAD_LOGS("video_download_logs"),
        FEATURE_VIDEO_DYNAMIC_POOL("video_dynamic_pool"),
        FEATURE_VIDEO_BACKGROUND("video_background"),
        FEATURE_VIDEO_BACKGROUND_ENABLE_ADS("video_background_enable_ads"),
        FEATURE_VIDEO_CAST_ENABLE("video_cast_enable"),
        FEATURE_VIDEO_CAST_LAZY_PREPARE("video_cast_lazy_prepare"),
        FEATURE_VIDEO_CATALOG_INFO_LIKE_BUTTON("video_catalog_info_like_button"),
        FEATURE_VIDEO_SIMILAR_IN_FEED("video_similar_in_feed"),
        FEATURE_VIDEO_CATALOG_LIVES_MIGRATION("video_catalog_lives_migration"),
        FEATURE_VIDEO_TIME_IN_PLAYLIST_SUBTITLE("video_time_in_album_subtitle"),
        FEATURE_VIDEO_LIVE_ORIENTATION_FIX("video_live_orientation_fix"),
        FEATURE_VIDEO_CATALOG_LIVE_SEARCH("video_live_search_catalog"),
        FEATURE_VIDEO_LIVE_SEEK_POLLING("video_live_seek_polling"),
        FEATURE_ASYNC_PLAY_AND_FOCUS("video_async_play_and_focus"),
        FEATURE_VIDEO_LOG_ERRORS("video_log_errors"),
        FEATURE_VIDEO_FEED_PAGINATION("video_feed_pagination"),
        FEATURE_VIDEO_FORCE_BLACK_VIDEO_FEED("video_force_black_videofeed"),
        FEATURE_VIDEO_CATALOG_ALBUM_STAT("video_catalog_albums_stat"),
        FEATURE_VIDEO_CATALOG_PREFETCH("video_catalog_prefetch"),
        FEATURE_VIDEO_ALBUM_OPEN_TYPE("video_album_open_type"),
        FEATURE_VIDEO_QUALITIES("video_qualities_logic"),
        FEATURE_VIDEO_PROXY_SRC_IP("video_proxy_src_ip"),
        FEATURE_VIDEO_NEURO_HD("video_neurohd"),
        FEATURE_VIDEO_UPLOAD_EMPTY_TITLE("video_upload_empty_title"),
        /**
         * A clips-named constant inside the video block; its key starts with clips_, matching its
         * name rather than its neighbours.
         */
        FEATURE_CLIPS_UPLOAD_FROM_VIDEO("clips_upload_from_video"),

        FEATURE_VIDEO_RECOMMENDED_AUTOPLAY_12_OS("video_rec_autoplay_12"),

        FEATURE_VIDEO_SW_ENCODER_UPDATE("video_sw_encode_features"),
        FEATURE_VIDEO_WATCH_COVERAGE_DIRECT("video_watch_coverage_direct"),
        FEATURE_VIDEO_TRAFFIC_SAVING("video_traffic_saving"),
        FEATURE_VIDEO_OK_NEW_DOMAIN("video_ok_new_domain"),

        FEATURE_VIDEO_NOT_HIDE_SIMILAR_VIDEOS("video_not_hide_similar_videos"),

        FEATURE_VIDEO_EDGELESS_VIDEO_IN_CARD("video_edgeless_video_in_card"),



        /**
         * VoIP constants use voip_ keys throughout this block, though several words in names and
         * keys differ, as on the next line.
         */
        FEATURE_VOIP_MIC_OFF_WHILE_TALKING("voip_mic_off_while_talking"),
        FEATURE_VOIP_P2P_BAD_NETWORK("voip_cam_off_due_bad_network"),
        FEATURE_VOIP_GROUP_CALL_BAD_NETWORK("voip_group_call_bad_network"),
        FEATURE_VOIP_DNS("voip_calls_uses_dns"),
        FEATURE_VOIP_NOISE_SUPPRESSION("voip_noise_suppression"),
        FEATURE_VOIP_CODEC_WHITELIST("voip_codec_whitelist"),
        FEATURE_VOIP_DOMAINID_OVERRIDE("voip_domainid_override"),
        FEATURE_VOIP_APPLY_ADAPTOR_CONFIG("voip_apply_adaptor_config"),
        FEATURE_VOIP_ADDITIONAL_FIELD_TRIALS("voip_additional_field_trials"),
        FEATURE_VOIP_HOLIDAY_INTERACTION("voip_holiday_interaction"),
        FEATURE_VOIP_TELECOM_INTERACTION("voip_telecom_interaction"),
        FEATURE_VOIP_CALLS_FROM_GROUP("voip_calls_from_group"),
        FEATURE_VOIP_NOISE_SUP_OFF_AS_PLATFORM("voip_noise_sup_off_as_platform"),
        FEATURE_VOIP_DO_NOT_DISTURB_ACTIVITY("voip_do_not_disturb_activity"),
        FEATURE_VOIP_SIGNALING_DEFAULT_VALUES("voip_signaling_default_values"),
        FEATURE_VOIP_CALLS_HISTORY_MENU("voip_calls_history_menu"),
        FEATURE_VOIP_CALLS_HISTORY_MESSENGER("voip_calls_history_messenger"),
        FEATURE_VOIP_CALLS_HISTORY_COUNTER("voip_calls_history_counter"),
        FEATURE_VOIP_LESS_VIDEO_TRACKS("voip_less_video_tracks"),
        FEATURE_VOIP_LAZY_INIT("voip_lazy_init"),
        FEATURE_VOIP_SHOW_MESSAGES_TAB("voip_show_messages_tab"),

        /**
         * From here most entries stand alone between blank lines; the spacing has no effect on the
         * enum or its ordinals.
         */
        FEATURE_MINI_APPS_NAVIGATION_REDESIGN("mini_apps_navigation_redesign"),

        FEATURE_JALVIDEX_WITH_SUGGESTS("assistant_with_suggests"),

        FEATURE_SUPERAPP_NEW_ACTION_MENU("mini_apps_new_action_menu"),

        /**
         * Keys from here on often start with sa_, with sa__ on one line, and constant names use SA
         * or SUPERAPP; neither prefix is enforced.
         */
        FEATURE_SUPERAPP_WIDGET_SETTINGS("sa_widget_settings"),

        FEATURE_SA_CHARITY("sa_charity_field"),

        FEATURE_SA_VK_RUN_MASSIVE_IMPORT("sa_vk_run_massive_import"),

        FEATURE_SA_OPEN_LINKS_AFTER_AUTH("sa__open_links_after_auth"),

        FEATURE_SA_UNI_WIDGET_OPTIMIZE("sa_uni_widget_optimize"),

        FEATURE_SA_MINI_APPS_LOTTIE_SPLASH("sa_miniapps_lottie_splash"),

        FEATURE_SA_MONTHLY_STEPS_SYNC("sa_new_monthly_steps_sync"),

        FEATURE_SA_MONTHLY_MANUAL_STEPS_SYNC("sa_monthly_manual_steps_sync"),

        FEATURE_SA_AVATAR_CONSTRUCTOR("sa_avatar_constructor"),

        FEATURE_SA_DELETE_LOCAL_STORAGE("sa_delete_local_storage"),

        FEATURE_SA_CATALOG_NESTED_TYPE_VIEW("sa_catalog_nested_type_view"),

        FEATURE_SA_UNIVERSAL_CARD_IMAGE_FIX("sa_universal_card_image_fix"),

        FEATURE_SA_SUBSCRIPTION_BLOCK_REDESIGN("sa_subscription_block_redesign"),

        FEATURE_SA_REDESIGN_OF_UNAVAILABLE_GAMES("sa_unavailable_games_redesign"),

        FEATURE_SA_MINIAPPS_RECOMMENDATION("sa_miniapps_recommendation"),

        FEATURE_SA_FIX_CHANGE_FRAGMENT("sa_fix_change_frgment"),

        FEATURE_SA_CHECK_INTERNET_CONNECTION("sa_check_internet_connection"),

        FEATURE_SA_SUPERAPP_PRELOADING("sa_superapp_preloading"),

        FEATURE_SA_MINI_WIDGETS("sa_mini_widgets"),

        FEATURE_SUPERAPPKIT_PROFILE_DASHBOARD("superappkit_profile_dashboard"),

        /**
         * The key sak_ prefix differs from the SUPERAPPKIT wording in the name.
         */
        FEATURE_SUPERAPPKIT_DASHBOARD_SECURITY("sak_dashboard_security"),

        FEATURE_FRIENDS_REQUESTS_SWIPE("friends_requests_swipe"),

        /**
         * These friends constants use feed_ keys while their names start with FEATURE_FRIENDS.
         */
        FEATURE_FRIENDS_IMPORT_REDESIGN("feed_friends_import_redesign"),

        FEATURE_FRIENDS_REQUEST_SNACKBAR("feed_friends_request_snackbar"),

        FEATURE_FRIENDS_OPEN_ALL_REQUESTS("feed_friends_open_all_requests"),

        FEATURE_MINI_APP_MASKS_IN_CAMERA("mini_app_masks_in_camera"),

        FEATURE_TOPICS_SAVE_PACK("new_user_subjects_pack_save"),

        FEATURE_TEXTLIVE_CREATE("textlive_create"),

        FEATURE_TEXTLIVE_GROUP_COUNTERS("textlive_group_counters"),

        FEATURE_IN_APP_REVIEW("in_app_review"),

        FEATURE_ARTICLES_PRELOADING("articles_preloading"),

        FEATURE_DARK_MODE_FOR_PROBLEM_ARTICLES("dark_mode_for_problem_articles"),

        /**
         * Declared like every other constant; nothing in the enum marks it as different from the
         * rest.
         */
        FEATURE_TEST_TOGGLE("test_dynamic_toggle"),

        /**
         * The sp_ keys in this stretch have names beginning FEATURE_ASSISTANT or FEATURE_VACCINE,
         * so once more the key must be read from the line.
         */
        FEATURE_ASSISTANT_SERVICES_TAB("sp_assistant_kws_services_tab"),

        FEATURE_VACCINE_QR_CODE("sp_vaccine_qr_code"),

        FEATURE_ASSISTANT_POLICIES("sp_assistant_policies"),

        FEATURE_ASSISTANT_LONGREAD_SNIPPET("sp_assistant_longread_snippet"),

        FEATURE_CALLER_ID("call_caller_id"),

        FEATURE_VKO_COMMERCIAL_PROFILE_CHAT("vko_commercial_profile_chat"),

        /**
         * The semicolon ends the list of constants; Kotlin requires it because the enum body goes
         * on to declare isEnabled, and a new constant must go before it, with a comma added after
         * the previous entry.
         */
        FEATURE_SMB_COMMUNITY_ONBOARDING("smb_community_onboarding");

        /**
         * Takes no arguments and returns the Boolean from ToggleRegistry.isEnabled directly, with
         * no default, fallback or caching added here; any exception thrown by the registry reaches
         * the caller unchanged. Because the constant itself is passed rather than its key string,
         * the registry receives the whole ToggleKey and can read the key through the interface.
         */
        fun isEnabled(): Boolean {
            // Passing this lets one method body serve every constant:
            // FEATURE_STORY_GIF.isEnabled() calls ToggleRegistry.isEnabled(FEATURE_STORY_GIF),
            // whose key is story_gif.
            return ToggleRegistry.isEnabled(this)
        }
    }
}
