package com.vk.superapp.api.dto.auth

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * Class that contains information about the scope requested by the application
 */
data class VkAuthAppScope(
    /**
     * Scope name
     */
    val name: String,
    /**
     * Scope title
     */
    val title: String,
    /**
     * Scope description
     */
    val description: String?
) : Serializer.StreamParcelableAdapter() {
    /**
     * Order name, title, description must match the reads in createFromSerializer.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(name)
        s.writeString(title)
        s.writeString(description)
    }

    /**
     * In fromJson, a missing "name" throws JSONException; a missing "title" becomes an empty
     * string; a missing, empty or blank "description" becomes null.
     */
    companion object {
        /**
         * Parcelable creator for serializing class
         */
        @JvmField
        val CREATOR: Serializer.Creator<VkAuthAppScope> = object : Serializer.Creator<VkAuthAppScope> {
            override fun createFromSerializer(serializer: Serializer) = VkAuthAppScope(serializer.readString()!!, serializer.readString()!!, serializer.readString())

            override fun newArray(size: Int): Array<VkAuthAppScope?> = arrayOfNulls(size)
        }

        /**
         * Wrap [JSONObject] to [VkAuthAppScope]
         * @return [VkAuthAppScope] created from [JSONObject]
         */
        fun fromJson(json: JSONObject) = VkAuthAppScope(
            name = json.getString("name"),
            title = json.optString("title"),
            description = json.optString("description").takeIf { !it.isNullOrBlank() }
        )
    }
}
