/*
 * Describes an action for editing a market album, named by an owner and an album number. It writes
 * both fields to the stream serializer and to JSON, rebuilds them through CREATOR or fromJson, and
 * compares and hashes by both.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject
import java.util.Objects

open class ActionOpenEditMarketAlbum(val ownerId: UserId, val albumId: Int) : Action() {

    /**
     * The owner is written before the album number, and CREATOR reads them in that same order and
     * asserts that the owner is non-null.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(ownerId)
        s.writeInt(albumId)
    }

    override fun hashCode() = Objects.hash(ownerId, albumId)

    override fun equals(other: Any?) = when {
        this === other -> true
        other is ActionOpenEditMarketAlbum -> ownerId == other.ownerId && albumId == other.albumId
        else -> false
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("type", "market_edit_album")
            put("owner_id", ownerId)
            put("album_id", albumId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionOpenEditMarketAlbum> {
            override fun createFromSerializer(s: Serializer) = ActionOpenEditMarketAlbum(s.readParcelable(UserId::class.java.classLoader)!!, s.readInt())
            override fun newArray(size: Int): Array<ActionOpenEditMarketAlbum?> = arrayOfNulls(size)
        }

        /**
         * Reads the fields from a nested market_edit_album_info object, whereas toJson writes them
         * at the top level, and missing numbers fall back to 0 through optLong and optInt.
         */
        fun fromJson(json: JSONObject): ActionOpenEditMarketAlbum {
            val info = json.optJSONObject("market_edit_album_info")
            return ActionOpenEditMarketAlbum(UserId(info.optLong("owner_id")), info.optInt("album_id"))
        }
    }
}
