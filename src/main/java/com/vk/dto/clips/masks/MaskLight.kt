/*
 * Holds a mask's id, owner and section, built either from a JSON object or from a Serializer
 * stream, and written back to the stream in the same field order. The CREATOR and jsonCreator
 * companions wrap those two constructors as factories. Equality and hashing use all three fields.
 */
package com.vk.dto.clips.masks

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject
import api.request2.JsonParser

class MaskLight(
    val id: Int,
    val ownerId: UserId,
    val sectionId: Int
) : Serializer.StreamParcelableAdapter() {

    /**
     * Reads int, UserId parcelable, int in exactly the order serializeTo writes them. The !!
     * throws if the stored owner comes back null.
     */
    constructor(serializer: Serializer) : this (
        serializer.readInt(),
        serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        serializer.readInt()
    )

    /**
     * getInt and getLong throw JSONException when a key is missing or not numeric, so all three
     * keys are required. owner_id is read as a long before it is wrapped in UserId.
     */
    constructor(json: JSONObject) : this(
        json.getInt("id"),
        UserId(json.getLong("owner_id")),
        json.getInt("section_id")
    )

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(id)
        serializer.writeParcelable(ownerId)
        serializer.writeInt(sectionId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskLight) return false

        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (sectionId != other.sectionId) return false

        return true
    }

    /**
     * Standard 31-multiplier combination. For example, id 1, owner hash 2 and section 3 gives
     * (31*1+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + sectionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MaskLight(id=$id, ownerId=$ownerId, sectionId=$sectionId)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MaskLight> {
            override fun createFromSerializer(serializer: Serializer): MaskLight {
                return MaskLight(serializer)
            }

            override fun newArray(size: Int): Array<MaskLight?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val jsonCreator = object : JsonParser<MaskLight> {
            override fun parse(json: JSONObject): MaskLight {
                return MaskLight(json)
            }
        }
    }
}
