/*
 * Describes a sticker set by three optional strings, parsed from JSON by fromJson and carried
 * through an Android Parcel. writeToParcel writes title, description and author in that order, and
 * CREATOR reads them back by position, so reordering either side would swap the fields.
 */
package com.vk.dto.gift

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Класс, содержащий информацию о наборе стикеров
 */
data class StickerPack(
    /**
     * Название
     */
    var title: String? = null,

    /**
     * Описание
     */
    var description: String? = null,

    /**
     * Автор
     */
    var author: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeString(author)
    }

    /**
     * fromJson uses optString, which gives an empty string for a missing key, so a pack parsed
     * from JSON has non-null fields while one read from a parcel may hold nulls.
     */
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StickerPack> {
            override fun createFromParcel(source: Parcel) = StickerPack(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<StickerPack>(size)
        }

        /**
         * Парсинг из JSON
         */
        @JvmStatic
        fun fromJson(json: JSONObject): StickerPack = StickerPack(
                json.optString("title"),
                json.optString("description"),
                json.optString("author")
        )
    }
}
