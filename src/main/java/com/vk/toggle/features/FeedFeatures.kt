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
     * The key differs from the constant name. Lookups use the string, so keep it when renaming.
     */
    PROFILES_RECOMMENDATIONS_CAROUSEL_ITEM_REDESIGN("feed_user_rec_blocks_v3");

    companion object {
        @JvmStatic
        fun getAllFeedFeatures(): Array<FeedFeatures> {
            // This must mirror every constant above, in order. A missing one is left out of the
            // returned array.
            return arrayOf(
                FEATURE_FEED_REPOST_FIX,
                SIMILAR_POSTS,
                BOOST_SCREEN_LOADING,
                DISPLAY_ITEMS_FRESH,
                FEATURE_FEED_PRIMARY_POLL_V2,
                POST_INSTEAD_PHOTO_VIEWER,
                DOUBLE_TAP_LOCKER_FIX,
                BIRTHDAYS_LIST_REDESIGN,
                PROFILES_RECOMMENDATIONS_CAROUSEL_ITEM_REDESIGN
            )
        }
    }
}
