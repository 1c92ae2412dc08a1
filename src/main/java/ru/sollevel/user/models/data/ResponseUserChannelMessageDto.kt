/*
 * Carries a channel message read from JSON and lets it pass through an Android Parcel.
 * writeToParcel writes type, then for each nullable field a presence int, 0 for null and 1
 * otherwise, followed by the value when it is present. ParcelCreator reads everything back in that
 * same order, so the two sides must change together.
 */
package ru.sollevel.user.models.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUserChannelMessageDto(
  @Json(name = "type") val type: String,
  @Json(name = "isPermanent") val isPermanent: Boolean?,
  @Json(name = "isTemporary") val isTemporary: Boolean?,
  @Json(name = "isByStream") val isByStream: Boolean?,
  @Json(name = "remainingTime") val remainingTime: Long?,
  @Json(name = "notifySubscription") val notifySubscription: Boolean?
) : Parcelable {
  /**
   * Booleans travel as ints: isPermanent = true writes 1 then 1, false writes 1 then 0, and null
   * writes only 0, while remainingTime = 30 writes 1 then the long 30.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    if(isPermanent == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isPermanent) 1 else 0)
    }
    if(isTemporary == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isTemporary) 1 else 0)
    }
    if(isByStream == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isByStream) 1 else 0)
    }
    if (remainingTime == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(remainingTime)
    }
    if(notifySubscription == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (notifySubscription) 1 else 0)
    }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ResponseUserChannelMessageDto> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<ResponseUserChannelMessageDto> {
    /**
     * Arguments are evaluated in the order written, so each presence int is read just before its
     * value; readString()!! throws if no string was written for type.
     */
    override fun createFromParcel(parcel: Parcel) = ResponseUserChannelMessageDto(
      type = parcel.readString()!!,
      isPermanent = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
      isTemporary = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
      isByStream = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
      remainingTime = if(parcel.readInt() == 0) null else parcel.readLong(),
      notifySubscription = if(parcel.readInt() == 0) null else parcel.readInt() != 0
    )
    override fun newArray(size: Int) = arrayOfNulls<ResponseUserChannelMessageDto>(size)
  }
}
