package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Video stat scheme: the video events the app sends.
 */
class CommonVideoStat {

    /**
     * A player event of a video of some kind, at a playback position, with the video it is about.
     */
    data class TypeVideoPlayerActionItem(
        @SerializedName("event_type")
        val eventType: EventType,
        @SerializedName("video_type")
        val videoType: VideoType,
        @SerializedName("position")
        val position: Int,
        @SerializedName("item")
        val item: CommonStat.TypeCommonEventItem
    ) : SchemeStat.TypeAction.Payload {
        enum class EventType {
            @SerializedName("stop")
            STOP,
            @SerializedName("resume")
            RESUME,
            @SerializedName("pause")
            PAUSE,
            @SerializedName("heartbeat")
            HEARTBEAT;
        }

        enum class VideoType {
            @SerializedName("video")
            VIDEO,
            @SerializedName("short_video")
            SHORT_VIDEO,
            @SerializedName("active_live")
            ACTIVE_LIVE;
        }
    }

    /**
     * A tap on the next or previous video button, with the video it leads to.
     */
    data class TypeNextPrevVideoButtonTap(
        @SerializedName("event_subtype")
        val eventSubtype: EventSubtype,
        @SerializedName("item")
        val item: CommonStat.TypeCommonEventItem
    ) : SchemeStat.TypeClick.ClickEventType {
        enum class EventSubtype {
            @SerializedName("next")
            NEXT,
            @SerializedName("prev")
            PREV;
        }
    }

    /**
     * A universal banner shown, hidden or clicked. Every field is optional.
     */
    data class TypeUniversalBanner(
        @SerializedName("event_type")
        val eventType: EventType? = null,
        @SerializedName("object_type")
        val objectType: ObjectType? = null,
        @SerializedName("object_value")
        val objectValue: ObjectValue? = null
    ) {
        enum class EventType {
            @SerializedName("show_banner")
            SHOW_BANNER,
            @SerializedName("hide_banner")
            HIDE_BANNER,
            @SerializedName("click_banner")
            CLICK_BANNER;
        }

        enum class ObjectType {
            @SerializedName("universal_banner")
            UNIVERSAL_BANNER;
        }

        enum class ObjectValue {
            @SerializedName("kid_mode")
            KID_MODE,
            @SerializedName("authorization")
            AUTHORIZATION;
        }
    }

    /**
     * What ended the announcement of the next video: a cancel, the timer, or a click.
     */
    data class TypeNextVideoAnnouncement(
        @SerializedName("event_subtype")
        val eventSubtype: EventSubtype,
        @SerializedName("event_element")
        val eventElement: CommonStat.TypeCommonEventItem
    ) : SchemeStat.TypeClick.ClickEventType {
        enum class EventSubtype {
            @SerializedName("cancel")
            CANCEL,
            @SerializedName("auto")
            AUTO,
            @SerializedName("click")
            CLICK;
        }
    }
}
