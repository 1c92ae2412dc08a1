/*
 * Defines the feed module's feature toggles as ToggleFeature enum constants, each bound to a key
 * string starting with feed_. A companion accessor returns all of them as an array. Checks go
 * through ToggleFeature.FeatureCheck.isEnabled, since this enum declares no isEnabled of its own.
 */
package com.vk.toggle.features

/**
 * Фиче тоглы для модуля FEED
 */
enum class FeedFeatures(override val key: String) : ToggleFeature {

    FEATURE_FEED_REPOST_FIX("feed_repost_fix"),

    SIMILAR_POSTS("feed_similar_posts"),

    BOOST_SCREEN_LOADING("feed_boost_screen_loading"),

    DISPLAY_ITEMS_FRESH("feed_display_items_fresh"),

    FEATURE_FEED_PRIMARY_POLL_V2("feed_primary_poll_v2"),

    POST_INSTEAD_PHOTO_VIEWER("feed_post_instead_photo_viewer"),

    DOUBLE_TAP_LOCKER_FIX("feed_double_tap_locker_fix"),

    BIRTHDAYS_LIST_REDESIGN("feed_birthdays_list_redesign"),

    /**
     * The name and the key diverge here: the key is feed_user_rec_blocks_v3, so searching for the
     * constant name will not turn up its key.
     */
    PROFILES_RECOMMENDATIONS_CAROUSEL_ITEM_REDESIGN("feed_user_rec_blocks_v3"),

    CAROUSEL_CONTROLS("feed_carousel_controls"),

    FEATURE_FEED_TABS_FRAGMENT_DELAY("feed_tabs_fragment_delay"),

    ONE_TIMEOUT_LOCK_FOR_EXT_CLICK("feed_one_timeout_lock_for_ext_click"),

    POSTING_2024("feed_posting_2024"),

    POST_FOOTER_REDESIGN_V3("feed_post_footer_redesign_v3"),

    REDESIGNED_MUSIC_POSTS_PLAYLIST("feed_redesigned_music_posts_playlist"),

    REDESIGN_INLINES_ANIM("feed_redesign_inlines_anim"),

    SHARING_POST_ORDER("feed_sharing_post_order");

    companion object {
        /**
         * Returns a new array of all 17 constants in declaration order. The list is kept by hand,
         * so each addition must be repeated here.
         */
        @JvmStatic
        fun getAllFeedFeatures(): Array<FeedFeatures> {
            return arrayOf(
                FEATURE_FEED_REPOST_FIX,
                SIMILAR_POSTS,
                BOOST_SCREEN_LOADING,
                DISPLAY_ITEMS_FRESH,
                FEATURE_FEED_PRIMARY_POLL_V2,
                POST_INSTEAD_PHOTO_VIEWER,
                DOUBLE_TAP_LOCKER_FIX,
                BIRTHDAYS_LIST_REDESIGN,
                PROFILES_RECOMMENDATIONS_CAROUSEL_ITEM_REDESIGN,
                CAROUSEL_CONTROLS,
                FEATURE_FEED_TABS_FRAGMENT_DELAY,
                ONE_TIMEOUT_LOCK_FOR_EXT_CLICK,
                POSTING_2024,
                POST_FOOTER_REDESIGN_V3,
                REDESIGNED_MUSIC_POSTS_PLAYLIST,
                REDESIGN_INLINES_ANIM,
                SHARING_POST_ORDER
            )
        }
    }
}
