/*
 * Models a single click inside search as a Gson-serializable record that can be passed wherever a
 * SchemeStat.TypeClick.TypeClickItem is expected. The outer class only scopes the record. The
 * record carries one required action plus four optional context properties. Its nested enum fixes
 * the set of action strings that may appear in the JSON. Gson reads the private properties as
 * fields, so the record needs no getters to be written out.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Has no fields or methods of its own; it only scopes the nested record under one name.
 */
class MobileOfficialAppsSearchStat {

    /**
     * Only action must be supplied; every other property defaults to null, so
     * TypeSearchClickItem(Action.TAP) is a complete item. Nothing is validated: a negative
     * blockPosition or an empty queryText is stored exactly as given. All properties are private,
     * so other Kotlin code cannot read them back, yet the generated equals, hashCode and toString
     * still use all five. With Gson's default settings, null properties are left out of the
     * output, so the item above serializes to {"action":"tap"}.
     */
    data class TypeSearchClickItem(
        @SerializedName("action")
        private val action: Action,

        @SerializedName("query_text")
        private val queryText: String? = null,

        @SerializedName("block_position")
        private val blockPosition: Int? = null,

        @SerializedName("block_name")
        private val blockName: String? = null,

        @SerializedName("ref_screen")
        private val refScreen: MobileOfficialAppsCoreNavStat.EventScreen? = null
    ) : SchemeStat.TypeClick.TypeClickItem {

        enum class Action {
            @SerializedName("start") START,
            @SerializedName("play") PLAY,
            /**
             * Most actions come in pairs whose JSON names differ only by an "_out" suffix, as
             * here. Some have just one form: start, tap, add_friends, open_filters and
             * remove_recent have no suffixed twin, while notify_out, dislike_out and the
             * show_all_*_out actions have no plain one.
             */
            @SerializedName("write_msg") WRITE_MSG,
            @SerializedName("write_msg_out") WRITE_MSG_OUT,
            @SerializedName("add_friends") ADD_FRIENDS,
            @SerializedName("open_app") OPEN_APP,
            @SerializedName("tap") TAP,
            @SerializedName("remove_friend") REMOVE_FRIEND,
            @SerializedName("remove_friend_out") REMOVE_FRIEND_OUT,
            @SerializedName("add_friend") ADD_FRIEND,
            @SerializedName("add_friend_out") ADD_FRIEND_OUT,
            @SerializedName("join_group") JOIN_GROUP,
            @SerializedName("join_group_out") JOIN_GROUP_OUT,
            @SerializedName("leave_group") LEAVE_GROUP,
            @SerializedName("leave_group_out") LEAVE_GROUP_OUT,
            @SerializedName("send_message") SEND_MESSAGE,
            @SerializedName("send_message_out") SEND_MESSAGE_OUT,
            @SerializedName("fave") FAVE,
            @SerializedName("fave_out") FAVE_OUT,
            @SerializedName("unfave") UNFAVE,
            @SerializedName("unfave_out") UNFAVE_OUT,
            @SerializedName("money") MONEY,
            @SerializedName("money_out") MONEY_OUT,
            @SerializedName("call") CALL,
            @SerializedName("call_out") CALL_OUT,
            @SerializedName("send_gift") SEND_GIFT,
            @SerializedName("show_stories") SHOW_STORIES,
            @SerializedName("show_stories_out") SHOW_STORIES_OUT,
            @SerializedName("subscribe") SUBSCRIBE,
            @SerializedName("subscribe_out") SUBSCRIBE_OUT,
            @SerializedName("unsubscribe") UNSUBSCRIBE,
            @SerializedName("unsubscribe_out") UNSUBSCRIBE_OUT,
            @SerializedName("play_all") PLAY_ALL,
            @SerializedName("play_all_out") PLAY_ALL_OUT,
            @SerializedName("open_owner") OPEN_OWNER,
            @SerializedName("open_owner_out") OPEN_OWNER_OUT,
            @SerializedName("copy_link") COPY_LINK,
            @SerializedName("copy_link_out") COPY_LINK_OUT,
            @SerializedName("share") SHARE,
            @SerializedName("share_out") SHARE_OUT,
            @SerializedName("like") LIKE,
            @SerializedName("like_out") LIKE_OUT,
            @SerializedName("unlike") UNLIKE,
            @SerializedName("unlike_out") UNLIKE_OUT,
            @SerializedName("download") DOWNLOAD,
            @SerializedName("download_out") DOWNLOAD_OUT,
            @SerializedName("add_to_me") ADD_TO_ME,
            @SerializedName("add_to_me_out") ADD_TO_ME_OUT,
            @SerializedName("remove_from_me") REMOVE_FROM_ME,
            @SerializedName("remove_from_me_out") REMOVE_FROM_ME_OUT,
            @SerializedName("remove_recent") REMOVE_RECENT,
            @SerializedName("open_filters") OPEN_FILTERS,
            @SerializedName("notify_out") NOTIFY_OUT,
            @SerializedName("unnotify_out") UNNOTIFY_OUT,
            @SerializedName("dislike_out") DISLIKE_OUT,
            @SerializedName("make_duet_out") MAKE_DUET_OUT,
            @SerializedName("make_clip_out") MAKE_CLIP_OUT,
            @SerializedName("tap_show_all") TAP_SHOW_ALL,
            @SerializedName("mix_all_out") MIX_ALL_OUT,
            @SerializedName("play_out") PLAY_OUT,
            @SerializedName("pause") PAUSE,
            @SerializedName("pause_out") PAUSE_OUT,
            @SerializedName("show_same") SHOW_SAME,
            @SerializedName("show_same_out") SHOW_SAME_OUT,
            @SerializedName("listen_next") LISTEN_NEXT,
            @SerializedName("listen_next_out") LISTEN_NEXT_OUT,
            @SerializedName("add_to_playlist") ADD_TO_PLAYLIST,
            @SerializedName("add_to_playlist_out") ADD_TO_PLAYLIST_OUT,
            @SerializedName("add_sleep_out") ADD_SLEEP_OUT,
            @SerializedName("pause_all_out") PAUSE_ALL_OUT,
            @SerializedName("add_to_story") ADD_TO_STORY,
            @SerializedName("add_to_story_out") ADD_TO_STORY_OUT,
            @SerializedName("not_interested") NOT_INTERESTED,
            @SerializedName("not_interested_out") NOT_INTERESTED_OUT,
            @SerializedName("broadcast") BROADCAST,
            @SerializedName("broadcast_out") BROADCAST_OUT,
            @SerializedName("open_album") OPEN_ALBUM,
            @SerializedName("open_album_out") OPEN_ALBUM_OUT,
            @SerializedName("show_all_clips_out") SHOW_ALL_CLIPS_OUT,
            @SerializedName("show_all_videos_out") SHOW_ALL_VIDEOS_OUT,
            @SerializedName("show_all_plots_out") SHOW_ALL_PLOTS_OUT,
            @SerializedName("show_all_photos_out") SHOW_ALL_PHOTOS_OUT,
            @SerializedName("show_all_nft_out") SHOW_ALL_NFT_OUT,
            @SerializedName("show_all_music_out") SHOW_ALL_MUSIC_OUT,
            @SerializedName("show_all_longreads_out") SHOW_ALL_LONGREADS_OUT,
            /**
             * Gson matches constants by their annotated name, not by position, so where a constant
             * sits in this list does not change the JSON.
             */
            @SerializedName("open_longread_out") OPEN_LONGREAD_OUT
        }
    }
}
