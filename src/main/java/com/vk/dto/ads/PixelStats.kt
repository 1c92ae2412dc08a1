/*
 * Describes an ad tracking pixel as a data string plus an optional type and key, which can be
 * written to and read back from a Serializer stream. Equality and hashCode use all three fields.
 * uuid is derived only from data, so pixels that differ only in type or key are unequal yet share
 * a uuid.
 */
package com.vk.dto.ads

import com.vk.api.generated.ads.dto.AdsItemBlockAdStatPixelDto
import com.vk.core.serialize.Serializer
import java.util.UUID

class PixelStats(
    val data: String,
    val type: AdsItemBlockAdStatPixelDto.TypeDto?,
    val key: String?
) : Serializer.StreamParcelable {

    /**
     * Under concurrent first access the value may be computed more than once, but each result is
     * identical since it depends only on data.
     */
    val uuid: UUID by lazy(LazyThreadSafetyMode.PUBLICATION) {
        computeUuid(this)
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(data)
        s.writeSerializable(type)
        s.writeString(key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PixelStats) return false

        if (data != other.data) return false
        if (type != other.type) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // A null type or key contributes 0, matching equals, where two nulls compare equal.
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PixelStats(data=$data, type=$type, key=$key)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PixelStats> = object : Serializer.Creator<PixelStats> {
            // Reads fields in the order serializeTo writes them; the !! throws if data came back
            // null.
            override fun createFromSerializer(s: Serializer): PixelStats = PixelStats(
                data = s.readString()!!,
                type = s.readSerializable(),
                key = s.readString()
            )

            override fun newArray(size: Int): Array<PixelStats?> = arrayOfNulls(size)
        }

        private fun computeUuid(
            stats: PixelStats
        ): UUID = UUID.nameUUIDFromBytes(stats.data.toByteArray(charset = Charsets.UTF_8))
    }
}
