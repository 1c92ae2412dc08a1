/*
 * Models a media album entry with its type, owning user and album id, plus optional title, average
 * episode time, promo label and a flag for hiding view counts. It is built from JSON by parse, or
 * rebuilt from a Serializer stream by the secondary constructor, which CREATOR calls. serializeTo
 * writes the fields in one fixed order, and the constructor must read them back in that same
 * order. equals, hashCode and toString compare, hash and print all seven fields.
 */
package com.vk.dto.common

import com.vk.core.extensions.getIntOrNull
import com.vk.core.extensions.optNumberOrNull
import com.vk.core.extensions.optStringOrNull
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONException
import org.json.JSONObject

class OriginalsInfo(
    @JvmField val type: OriginalType,
    @JvmField val albumOwnerId: UserId,
    @JvmField val albumId: Int,
    @JvmField val title: String = "",
    @JvmField val avgEpisodeTime: Int? = null,
    @JvmField val promoLabel: String = "",
    @JvmField val needHideViewCount: Boolean = false
) : Serializer.StreamParcelable {

    /**
     * Reads the fields in the exact order serializeTo writes them. The !! makes this throw
     * NullPointerException if the stored type key no longer resolves or the owner parcelable is
     * null. Null title or promo label strings become empty.
     */
    constructor(s: Serializer) : this(OriginalType.fromKey(s.readString())!!, s.readParcelable<UserId>(UserId::class.java.getClassLoader())!!, s.readInt(), s.readString() ?: "", s.readNullableInt(), s.readString() ?: "", s.readBoolean())

    override fun serializeTo(s: Serializer) {
        s.writeString(this.type.key)
        s.writeParcelable(this.albumOwnerId)
        s.writeInt(this.albumId)
        s.writeString(
            this.title
        )
        // The nullable write keeps a missing average time distinct from zero across a round trip.
        s.writeNullableInt(this.avgEpisodeTime)
        s.writeString(
            this.promoLabel
        )
        s.writeBoolean(this.needHideViewCount)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OriginalsInfo) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if (this.albumOwnerId != other.albumOwnerId) {
            return false
        }
        if (this.albumId != other.albumId) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.avgEpisodeTime != other.avgEpisodeTime) {
            return false
        }
        if (this.promoLabel != other.promoLabel) {
            return false
        }
        return this.needHideViewCount == other.needHideViewCount
    }

    /**
     * Uses the usual 31-multiplier chain. A null avgEpisodeTime adds 0 and needHideViewCount adds
     * 1 or 0, so the result stays consistent with equals.
     */
    override fun hashCode(): Int {
        var i = 0
        val hashCode = (((this.type.hashCode() * 31 + this.albumOwnerId.hashCode()) * 31 + this.albumId.hashCode()) * 31 + this.title.hashCode()) * 31
        val i2 = this.avgEpisodeTime
        if (i2 != null) {
            i = i2.hashCode()
        }
        return ((hashCode + i) * 31 + this.promoLabel.hashCode()) * 31 + (
            if (this.needHideViewCount) 1 else 0
        )
    }

    override fun toString(): String {
        return "OriginalsInfo(type=" + this.type + ", albumOwnerId=" + this.albumOwnerId + ", albumId=" + this.albumId + ", title=" + this.title + ", avgEpisodeTime=" + this.avgEpisodeTime + ", promoLabel=" + this.promoLabel + ", needHideViewCount=" + this.needHideViewCount + ')'
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<OriginalsInfo> = object : Serializer.Creator<OriginalsInfo> {

            override fun createFromSerializer(serializer: Serializer): OriginalsInfo {
                return OriginalsInfo(serializer)
            }

            override fun newArray(i: Int): Array<OriginalsInfo?> {
                return arrayOfNulls(i)
            }
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject): OriginalsInfo? {
            val type = OriginalType.fromKey(json.optString("type"))
            return if (type == null) {
                null
            } else {
                val optNumberOrNull = json.optNumberOrNull("playlist_owner_id")
                return if (optNumberOrNull == null) {
                    null
                } else {
                    val optInt = json.getIntOrNull("playlist_id")
                    // The owner id may arrive as any JSON number and is widened to Long for
                    // UserId.
                    val userId = UserId(optNumberOrNull.toLong())
                    if (optInt == null) {
                        null
                    } else {
                        // A missing title, like a missing promo_label below, becomes an empty
                        // string, matching the constructor defaults.
                        var title = json.optStringOrNull("title") ?: ""
                        val episodeTime = json.getIntOrNull("avg_duration")
                        val hideViews = json.getIntOrNull("hide_views_count")
                        // Only an exact value of 1 sets the flag. An absent field, 0 or 2 all give
                        // false.
                        val needHideViewCount = hideViews != null && hideViews == 1
                        val label = json.optStringOrNull("promo_label") ?: ""
                        OriginalsInfo(
                            type,
                            userId,
                            optInt as Int,
                            title,
                            episodeTime,
                            label,
                            needHideViewCount
                        )
                    }
                }
            }
        }
    }
}
