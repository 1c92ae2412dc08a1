/*
 * Describes one named right with header and description texts and an integer mask. It is read from
 * JSON by fromJson and carried across processes as a Parcelable. writeToParcel and CREATOR must
 * agree on field order, and equals and hashCode cover all four fields.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class WebRights(val name : String = "",
                val header : String = "",
                val description : String = "",
                val mask : Int = 0
) : Parcelable {

  /**
   * The order here is name, header, description, mask, and createFromParcel reads the same
   * sequence, so reordering either side shifts every value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(header)
    dest.writeString(description)
    dest.writeInt(mask)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WebRights) return false

    if (name != other.name) return false
    if (header != other.header) return false
    if (description != other.description) return false
    if (mask != other.mask) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + header.hashCode()
    result = 31 * result + description.hashCode()
    // The mask is added as its raw Int, so two rights with equal strings whose masks differ by 1
    // also have hash codes that differ by 1.
    result = 31 * result + mask
    return result
  }

  override fun toString(): String {
    return "WebRights(name=$name, header=$header, description=$description, mask=$mask)"
  }


  companion object {

    @JvmField
    val CREATOR = object: Parcelable.Creator<WebRights> {
      override fun createFromParcel(parcel: Parcel) = WebRights(
        name = parcel.readString()!!,
        header = parcel.readString()!!,
        description = parcel.readString()!!,
        mask = parcel.readInt()
      )

      override fun newArray(size: Int) = arrayOfNulls<WebRights?>(size)
    }


    @JvmStatic
    fun fromJson(json: JSONObject): WebRights {
      return WebRights(
        name = json.getString("name"),
        header = json.getString("header"),
        description = json.getString("description"),
        mask = json.getInt("mask")
      )
    }
  }
}
