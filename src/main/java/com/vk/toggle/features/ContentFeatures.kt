/*
 * Declares the content feature toggles as an enum. Each constant carries the string key required
 * by ToggleFeature, and through it by FeatureToggles.ToggleKey. A companion method returns a
 * hand-built array of the constants. This enum has no isEnabled member, so a check goes through
 * ToggleFeature.FeatureCheck.isEnabled, which forwards the constant to FeatureToggles.
 */
package com.vk.toggle.features

/**
 * The key overrides ToggleKey.key, and constant names and keys do not always match, so renaming a
 * constant leaves its key unchanged.
 */
enum class ContentFeatures(override val key: String) : ToggleFeature {

    FEATURE_STORY_VIEWER_REDESIGN("con_story_viewer_redesign"),

    FEATURE_CON_REMOVE_TEMP_VIDEO("con_remove_temp_video"),

    FEATURE_CON_LAST_THUMB_OPTIMIZATION("con_last_thumb_optimization"),

    FEATURE_CON_STICKERS_SHUTTER_ICONS_NEW("con_stickers_shutter_icons_new"),

    FEATURE_CON_POST_ENTRY_POINTS_EDITOR("con_post_entry_points_editor"),

    FEATURE_CON_STORY_NEW_WAY_UPDATE("con_story_new_way_update"),

    FEATURE_CON_PHOTOEDITOR_FILTERS_EXP2("con_photoeditor_filters_exp2"),

    FEATURE_CON_STORY_EDITOR_STICKERS_UI("con_story_editor_stickers_ui"),

    FEATURE_CON_DASH_IN_STORIES("con_dash_in_stories"),

    FEATURE_CON_NEW_STORY_DRAW_TOOL("con_new_story_draw_tool"),

    STICKERS_BY_SWIPE("con_stickers_by_swipe"),

    /**
     * The key drops the word redesign: STORY_OPINION_STICKER_REDESIGN maps to
     * con_story_opinion_sticker.
     */
    STORY_OPINION_STICKER_REDESIGN("con_story_opinion_sticker"),

    STORY_LIFETIME_HINT("con_story_life_time_hint"),

    STORY_ANSWER_FOR_OPINION("con_story_answer_for_opinion"),

    GEO_STICKER_LOCATION("con_geo_sticker_location"),

    REPOST_STICKER_REDESIGN("con_repost_sticker_redesign"),

    FEATURE_CON_POSTING_SUGGESTED_HASHTAGS("con_posting_suggested_hashtags"),

    STORY_VIEW_VIDEO_RESUME("con_story_view_video_resume"),

    HIDE_DISCOVER_GRID("con_hide_discover_grid");

    companion object {
        @JvmStatic
        fun getAllContentFeatures(): Array<ContentFeatures> {
            return arrayOf(
                FEATURE_STORY_VIEWER_REDESIGN,
                FEATURE_CON_REMOVE_TEMP_VIDEO,
                FEATURE_CON_LAST_THUMB_OPTIMIZATION,
                FEATURE_CON_STICKERS_SHUTTER_ICONS_NEW,
                FEATURE_CON_POST_ENTRY_POINTS_EDITOR,
                FEATURE_CON_STORY_NEW_WAY_UPDATE,
                FEATURE_CON_PHOTOEDITOR_FILTERS_EXP2,
                FEATURE_CON_STORY_EDITOR_STICKERS_UI,
                FEATURE_CON_DASH_IN_STORIES,
                FEATURE_CON_NEW_STORY_DRAW_TOOL,
                STICKERS_BY_SWIPE,
                STORY_OPINION_STICKER_REDESIGN,
                STORY_LIFETIME_HINT,
                STORY_ANSWER_FOR_OPINION,
                GEO_STICKER_LOCATION,
                REPOST_STICKER_REDESIGN,
                FEATURE_CON_POSTING_SUGGESTED_HASHTAGS,
                STORY_VIEW_VIDEO_RESUME,
                HIDE_DISCOVER_GRID
            )
        }
    }
}
