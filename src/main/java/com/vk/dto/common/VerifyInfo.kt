/*
 * Holds five verification and trending flags and moves them between JSON, the Serializer stream
 * and the object itself. serializeTo writes the flags and readFrom reads them back in the same
 * fixed order, so those two methods must change together. fillFromJson overwrites all five flags
 * on an existing instance, while fromJson builds a new one and gives null when every flag is
 * false. equals and hashCode both cover all five flags.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import java.util.Objects
import org.json.JSONObject

open class VerifyInfo constructor(
    @JvmField var verified: Boolean = false,
    @JvmField var trending: Boolean = false,
    @JvmField var esiaVerified: Boolean = false,
    @JvmField var tinkoffVerified: Boolean = false,
    @JvmField var sberVerified: Boolean = false
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order here must match readFrom exactly: adding or moving a flag in only one of the
     * two shifts every later flag when it is read back.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(verified)
        s.writeBoolean(trending)
        s.writeBoolean(esiaVerified)
        s.writeBoolean(tinkoffVerified)
        s.writeBoolean(sberVerified)
    }

    val isTrending: Boolean get() = trending

    /**
     * The argument order differs from the field order, which is harmless because the hash only has
     * to agree with equals over the same five flags.
     */
    override fun hashCode(): Int = Objects.hash(trending, verified, esiaVerified, tinkoffVerified, sberVerified)

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is VerifyInfo
                && trending == other.trending
                && verified == other.verified
                && esiaVerified == other.esiaVerified
                && tinkoffVerified == other.tinkoffVerified
                && sberVerified == other.sberVerified
    }

    val isVerified: Boolean
        get() = verified
    val hasAnyFlag: Boolean
        get() = anyTrue(verified, trending, esiaVerified, tinkoffVerified, sberVerified)
    /**
     * Leaves out trending, so an object with only trending set has hasAnyFlag true but this false.
     */
    val hasAnyVerification: Boolean
        get() = verified || esiaVerified || tinkoffVerified || sberVerified

    fun setTrending(trending: Boolean) {
        this.trending = trending
    }

    fun setVerified(verified: Boolean) {
        this.verified = verified
    }

    fun readFrom(s: Serializer): VerifyInfo {
        verified = s.readBoolean()
        trending = s.readBoolean()
        esiaVerified = s.readBoolean()
        tinkoffVerified = s.readBoolean()
        sberVerified = s.readBoolean()
        return this
    }

    // "verified" and "trending" arrive as 0/1 integers, the others as booleans
    fun fillFromJson(json: JSONObject): VerifyInfo {
        // Only the integer 1 counts as set; 2, 0 or a missing key all give false.
        verified = json.optInt("verified", 0) == 1
        trending = json.optInt("trending", 0) == 1
        esiaVerified = json.optBoolean("is_esia_verified", false)
        tinkoffVerified = json.optBoolean("is_tinkoff_verified", false)
        sberVerified = json.optBoolean("is_sber_verified", false)
        return this
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VerifyInfo> {
            override fun newArray(size: Int): Array<VerifyInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromSerializer(s: Serializer): VerifyInfo {
                // Starts from the all-false default instance, then overwrites every flag from the
                // stream.
                return VerifyInfo().readFrom(s)
            }
        }

        fun anyTrue(
            verified: Boolean,
            trending: Boolean,
            esiaVerified: Boolean,
            tinkoffVerified: Boolean,
            sberVerified: Boolean
        ): Boolean = verified || trending || esiaVerified || tinkoffVerified || sberVerified

        // Returns null when no flag is set
        fun fromJson(json: JSONObject): VerifyInfo? {
            val verified = json.optInt("verified", 0) == 1
            val trending = json.optInt("trending", 0) == 1
            val esiaVerified = json.optBoolean("is_esia_verified", false)
            val tinkoffVerified = json.optBoolean("is_tinkoff_verified", false)
            val sberVerified = json.optBoolean("is_sber_verified", false)
            // For example {"trending":1} yields an instance with only trending set, while {}
            // yields null.
            return if (anyTrue(verified, trending, esiaVerified, tinkoffVerified, sberVerified)) {
                VerifyInfo(verified, trending, esiaVerified, tinkoffVerified, sberVerified)
            } else null
        }
    }
}
