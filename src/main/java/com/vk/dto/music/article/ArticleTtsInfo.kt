/*
 * Immutable value with an id, owner, URL, stream id and streaming flag, built from an API JSON
 * object or from a Serializer stream and written back by serializeTo. The stream constructor and
 * serializeTo must keep the same field order, and CREATOR simply delegates to that constructor.
 */
package com.vk.dto.music.article

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

class ArticleTtsInfo(
    val id: Int,
    val ownerId: UserId,
    val url: String,
    val streamId: String,
    val streamSupport: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * Keys as the API names them, stream_id and support_streaming as ArticleTts.create reads them.
     * Missing texts become empty strings and a missing owner UserId.DEFAULT.
     */
    constructor(json: JSONObject) : this(
        id = json.optInt("id"),
        ownerId = UserId(json.optLong("owner_id")),
        url = json.optString("url"),
        streamId = json.optString("stream_id"),
        streamSupport = json.optBoolean("support_streaming")
    )

    /**
     * Reads fields in serializeTo's order. The !! checks throw if a null owner or string comes
     * back, which serializeTo never writes because all three are non-null.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        ownerId = s.readParcelable(UserId::class.java.classLoader)!!,
        url = s.readString()!!,
        streamId = s.readString()!!,
        streamSupport = s.readBoolean()
    )

    /**
     * The field order here is the contract the Serializer constructor reads back.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeString(url)
        s.writeString(streamId)
        s.writeBoolean(streamSupport)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ArticleTtsInfo) return false
        val that = o
        if (id != that.id) return false
        if (ownerId != that.ownerId) return false
        if (url != that.url) return false
        if (streamId != that.streamId) return false
        return streamSupport == that.streamSupport
    }

    /**
     * Combines with factor 31 all five fields that equals compares, so equal objects hash alike;
     * the flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + streamId.hashCode()
        result = 31 * result + if (streamSupport) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ArticleTtsInfo(id=$id, ownerId=$ownerId, url=$url, streamId=$streamId, streamSupport=$streamSupport)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ArticleTtsInfo?> =
            object : Serializer.Creator<ArticleTtsInfo?> {
                override fun createFromSerializer(s: Serializer): ArticleTtsInfo {
                    return ArticleTtsInfo(s)
                }

                override fun newArray(i: Int): Array<ArticleTtsInfo?> {
                    return arrayOfNulls(i)
                }
            }
    }

}
