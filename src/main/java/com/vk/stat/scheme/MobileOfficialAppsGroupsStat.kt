package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Communities scheme: the events of a community's page.
 */
class MobileOfficialAppsGroupsStat {

    /** A change of the video notifications a user gets from a community. */
    class VideoSubscribeEvent {

        /** Gson writes each constant under its SerializedName key. */
        enum class VideoSubscribeEventType {
            @SerializedName("subscribe_all")
            SUBSCRIBE_ALL,
            @SerializedName("subscribe_recom")
            SUBSCRIBE_RECOM,
            @SerializedName("unsubscribe")
            UNSUBSCRIBE,
        }
    }
}
