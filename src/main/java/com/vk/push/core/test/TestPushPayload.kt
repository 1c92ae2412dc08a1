/*
 * Test push content that crosses a Parcel as three strings, then a count, then that many key and
 * value strings. createFromParcel must read the fields in exactly the order writeToParcel writes
 * them.
 */
package com.vk.push.core.test

import android.os.Parcel
import android.os.Parcelable

data class TestPushPayload(
    val title: String = "",
    val body: String = "",
    val imgUrl: String = "",
    val data: Map<String, String> = emptyMap(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(imgUrl)

        parcel.writeInt(data.size)
        for ((key, value) in data) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestPushPayload> = object : Parcelable.Creator<TestPushPayload> {
            override fun createFromParcel(parcel: Parcel): TestPushPayload {
                val title = parcel.readString() ?: ""
                val body = parcel.readString() ?: ""
                val imgUrl = parcel.readString() ?: ""
                val size = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written. A negative size
                // makes its constructor throw IllegalArgumentException.
                val data = LinkedHashMap<String, String>(size)

                repeat(size) {
                    // Null strings become empty. If two entries read back as the same key, the
                    // later value overwrites the earlier one.
                    val key = parcel.readString() ?: ""
                    val value = parcel.readString() ?: ""
                    data[key] = value
                }

                return TestPushPayload(
                    title = title,
                    body = body,
                    imgUrl = imgUrl,
                    data = data,
                )
            }

            override fun newArray(size: Int): Array<TestPushPayload?> = arrayOfNulls(size)
        }
    }
}
