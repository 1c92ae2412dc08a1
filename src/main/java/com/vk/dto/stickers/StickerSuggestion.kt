package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class StickerSuggestion(
    val word: String,
    val isPrimary: Boolean,
    val isUser: Boolean,
    val isRemovePending: Boolean = false
) : Serializer.StreamParcelableAdapter() {
    companion object JsonFactory {
        @JvmField
        val CREATOR: Serializer.Creator<StickerSuggestion> = object : Serializer.Creator<StickerSuggestion> {
            override fun createFromSerializer(s: Serializer): StickerSuggestion {
                // Fields are read in the order serializeTo writes them; changing either side alone
                // breaks decoding.
                return StickerSuggestion(s.readString(), s.readBoolean(), s.readBoolean(), s.readBoolean())
            }

            override fun newArray(size: Int): Array<StickerSuggestion?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * isRemovePending is not taken from JSON and stays false; missing flags parse as false.
         */
        fun parse(jsonObject: JSONObject) = StickerSuggestion(
            word = jsonObject.optString("word"),
            isPrimary = jsonObject.optBoolean("is_primary"),
            isUser =  jsonObject.optBoolean("is_user")
        )
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(word)
        s.writeBoolean(isPrimary)
        s.writeBoolean(isUser)
        s.writeBoolean(isRemovePending)
    }

}
