/*
 * Identifies a mask by id, owner and section. It is built either from a JSON object, which throws
 * on bad input, or from a Serializer stream. serializeTo writes id, owner and section in the order
 * the stream constructor reads them.
 */
package com.vk.dto.masks

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import com.vk.dto.common.id.UserId
import org.json.JSONException
import org.json.JSONObject

class MaskLight(
        val id: Int,
        val ownerId: UserId,
        val sectionId: Int) : Serializer.StreamParcelableAdapter() {

    /**
     * getInt and getLong throw a JSONException when a key is missing or not numeric. The owner_id
     * is wrapped in a UserId.
     */
    @Throws(JSONException::class)
    constructor(o: JSONObject) : this(
            id = o.getInt("id"),
            ownerId = UserId(o.getLong("owner_id")),
            sectionId = o.getInt("section_id"))

    /**
     * The !! throws if the stream holds a null owner.
     */
    constructor(s: com.vk.core.serialize.Serializer) : this(
            id = s.readInt(),
            ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
            sectionId = s.readInt())

    /**
     * The order of these writes must match the reads in the stream constructor.
     */
    override fun serializeTo(s: com.vk.core.serialize.Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeInt(sectionId)
    }

    companion object {
        init {
            // The parser instance is created but not kept.
            object : JsonParser<MaskLight> {
                @Throws(JSONException::class)
                override fun parse(json: JSONObject): MaskLight = MaskLight(json)
            }
        }

        @JvmField
        val CREATOR: Serializer.Creator<MaskLight> = object : Serializer.Creator<MaskLight> {
            // Delegates to the stream constructor, which reads the fields in order.
            override fun createFromSerializer(s: com.vk.core.serialize.Serializer): MaskLight = MaskLight(s)

            override fun newArray(size: Int): Array<MaskLight?> = arrayOfNulls(size)
        }
    }
}
