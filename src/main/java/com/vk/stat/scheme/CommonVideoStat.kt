package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Video stat scheme: the video events the app sends.
 */
class CommonVideoStat {

    /**
     * A tap on the next or previous video button, with the video it leads to.
     */
    data class TypeNextPrevVideoButtonTap(
        @SerializedName("event_subtype")
        val eventSubtype: EventSubtype,
        @SerializedName("item")
        val item: CommonStat.TypeCommonEventItem
    ) {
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
    ) {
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
