/*
 * Describes a publisher by a required integer ID and name, parsed by Gson and carried through an
 * Android Parcel. The ID is written first and then the name, and createFromParcel reads them back
 * in that same order.
 */
package com.vk.api.generated.audioBooks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Object describes the publisher.
 *
 * @param id - Publisher ID
 * @param name - Publisher name
 */
public data class AudioBooksPublisherDto(
  @SerializedName(value = "id")
  public val id: Int,
  @SerializedName(value = "name")
  public val name: String
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(name)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AudioBooksPublisherDto> {
    /**
     * The !! throws NullPointerException if the parcel holds a null string, because name cannot be
     * null.
     */
    override fun createFromParcel(parcel: Parcel) = AudioBooksPublisherDto(parcel.readInt(),
        parcel.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<AudioBooksPublisherDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AudioBooksPublisherDto> = ParcelFactory()
  }
}
