package com.vk.dto.geo

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A place a geo sticker points at: its id and title.
 */
class GeoPlace(
    val id: Int,
    val title: String?,
) : Parcelable {

    /** A missing "id" gives 0 and a missing "title" gives null. */
    constructor(json: JSONObject) : this(
        json.optInt("id"),
        if (json.has("title")) json.getString("title") else null,
    )

    override fun describeContents(): Int = 0

    /** Writes id, then title; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPlace> = object : Parcelable.Creator<GeoPlace> {
            override fun createFromParcel(source: Parcel): GeoPlace = GeoPlace(source.readInt(), source.readString())
            override fun newArray(size: Int): Array<GeoPlace?> = arrayOfNulls(size)
        }
    }
}
