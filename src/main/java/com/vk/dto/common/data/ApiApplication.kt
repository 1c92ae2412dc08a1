package com.vk.dto.common.data

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * A mini app or game that a story sticker, a link or a message leads to. Its fields are set one by
 * one after it is made.
 */
class ApiApplication() : Serializer.StreamParcelableAdapter() {

    var id: UserId = UserId.DEFAULT

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(id)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ApiApplication> = object : Serializer.Creator<ApiApplication> {
            override fun createFromSerializer(s: Serializer): ApiApplication = ApiApplication().apply {
                id = s.readParcelable<UserId>(UserId::class.java.classLoader) ?: UserId.DEFAULT
            }

            override fun newArray(size: Int): Array<ApiApplication?> = arrayOfNulls(size)
        }

        /**
         * The app the "app" object of a story sticker describes; a missing id gives the empty id.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): ApiApplication = ApiApplication().apply {
            id = UserId(json.optLong("id"))
        }
    }
}
