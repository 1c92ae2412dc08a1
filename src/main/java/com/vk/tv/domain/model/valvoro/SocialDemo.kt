/*
 * Carries a string-to-string map plus two strings across Android Parcel boundaries. The fields are
 * written and read by hand in one fixed order: map size, then each key followed by its value, then
 * url, then token.
 */
package com.vk.tv.domain.model.valvoro

import android.os.Parcel
import android.os.Parcelable

data class SocialDemo(
    val keys: Map<String, String>,
    val url: String,
    val token: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many pairs to read back. For example,
        // two entries write 2, k1, v1, k2, v2.
        parcel.writeInt(keys.size)
        keys.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        parcel.writeString(url)
        parcel.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<SocialDemo> {
        override fun createFromParcel(parcel: Parcel): SocialDemo {
            val keysSize = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written, so the rebuilt map
            // iterates like the source map did. A null string in the parcel throws on !!.
            val keys = LinkedHashMap<String, String>(keysSize)
            (1..keysSize).forEach { _ ->
                keys[parcel.readString()!!] = parcel.readString()!!
            }
            return SocialDemo(
                keys = keys,
                url = parcel.readString()!!,
                token = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SocialDemo?> = arrayOfNulls(size)
    }
}
