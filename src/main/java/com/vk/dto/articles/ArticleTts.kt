package com.vk.dto.articles

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.music.article.ArticleTtsInfo
import com.vk.dto.music.playlist.JalvidexTrackMeta
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * Description of tts for article
 */
class ArticleTts(
        /**
         * Meta of track
         */
        val trackMeta: JalvidexTrackMeta,

        /**
         * Information of track
         */
        val audioInfo: ArticleTtsInfo) : Serializer.StreamParcelableAdapter() {

    /**
     * Both values must be present. serializeTo writes them from non-null properties, trackMeta
     * first, so its own streams satisfy the !!.
     */
    constructor(s: Serializer) : this(
            s.readStreamParcelable(JalvidexTrackMeta::class.java.classLoader)!!,
            s.readStreamParcelable(ArticleTtsInfo::class.java.classLoader)!!
    )

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(trackMeta)
        s.writeStreamParcelable(audioInfo)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleTts) return false

        if (trackMeta != other.trackMeta) return false
        if (audioInfo != other.audioInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trackMeta.hashCode()
        result = 31 * result + audioInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ArticleTts(meta=$trackMeta, audioInfo=$audioInfo)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ArticleTts> {
            override fun createFromSerializer(s: Serializer): ArticleTts {
                return ArticleTts(s)
            }

            override fun newArray(size: Int) = arrayOfNulls<ArticleTts>(size)
        }

        /**
         * Only trackMeta is parsed from json. index becomes audioInfo.id, and ownerId and title
         * come from the caller. A missing "stream_id" gives an empty string and a missing
         * "support_streaming" gives false, since the opt getters do not throw. The declared
         * JSONException can only come from JalvidexTrackMeta.parse.
         */
        @Throws(JSONException::class)
        fun create(index: Int, ownerId: UserId, title: String, json: JSONObject): ArticleTts {
            return ArticleTts(
                    trackMeta = JalvidexTrackMeta.parse(json),
                    audioInfo = ArticleTtsInfo(
                            id = index,
                            ownerId = ownerId,
                            url = title,
                            streamId = json.optString("stream_id"),
                            streamSupport = json.optBoolean("support_streaming")
                    )
            )
        }
    }
}
