package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Items shared by several stat schemes.
 */
class CommonStat {

    /**
     * The object an event is about. Every field is optional.
     */
    data class TypeCommonEventItem(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("track_code")
        val trackCode: String? = null
    )
}
