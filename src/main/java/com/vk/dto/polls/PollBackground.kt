package com.vk.dto.polls

import com.vk.core.serialize.Serializer
import org.json.JSONObject

abstract class PollBackground(
    val id: Int,
    val color: Int
): Serializer.StreamParcelableAdapter() {

    /**
     * Only the exact runtime class and the id count here. Color and subclass fields are ignored,
     * which is why hashCode returns the id alone.
     */
    override operator fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> id == (other as PollBackground).id
        }
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * The id and the colour as hex without '#', the form parse reads; the alpha byte is dropped.
     */
    open fun toJson(): JSONObject =
        JSONObject().put("id", id).put("color", String.format("%06x", 0xFFFFFF and color))

    companion object Parser {
        // A "photo" object wins over a "background" one; neither present yields null.
        fun parse(json: JSONObject): PollBackground? {
            val photo = json.optJSONObject("photo")
            if (photo != null) {
                return PhotoPoll.parse(photo)
            }
            val background = json.optJSONObject("background") ?: return null
            // A missing "type", or any value other than "tile" or "gradient", throws instead of
            // returning null.
            return when (val type = background.getString("type")) {
                "tile" -> PollTile.fromJson(background)
                "gradient" -> PollGradient.parse(background)
                else -> throw Exception("Illegal poll background type = $type")
            }
        }
    }
}
