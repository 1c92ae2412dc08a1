/*
 * Pairs a user id with a photo, built from JSON or passed between Android components as a
 * Parcelable. fromJson takes the id from "object_id" and builds the photo from the "items" array
 * via WebImage.CREATOR.fromJson. The parcel holds the id, then the photo, and createFromParcel
 * reads them in that same order.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class ProfileItem(val userId: Long, val photo: WebImage) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeParcelable(photo, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileItem> = object : Parcelable.Creator<ProfileItem> {
            override fun newArray(size: Int): Array<ProfileItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ProfileItem {
                // The non-null assertion throws if the parcel held a null photo.
                return ProfileItem(parcel.readLong(), parcel.readParcelable<WebImage>(ProfileItem::class.java.classLoader)!!)
            }
        }

        fun fromJson(app: JSONObject): ProfileItem {
            return ProfileItem(app.getLong("object_id"), WebImage.CREATOR.fromJson(app.getJSONArray("items")))
        }
    }
}
