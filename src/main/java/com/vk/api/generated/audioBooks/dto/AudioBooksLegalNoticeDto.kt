/*
 * Holds an optional legal notice title and text, which Gson fills from the "title" and "text"
 * keys, and carries them through an Android Parcel. writeToParcel and
 * ParcelFactory.createFromParcel must handle the two strings in the same order, because a Parcel
 * is read back strictly in sequence.
 */
package com.vk.api.generated.audioBooks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param title - Legal notice title
 * @param text - Legal notice text
 */
public data class AudioBooksLegalNoticeDto(
  @SerializedName(value = "title")
  public val title: String? = null,
  @SerializedName(value = "text")
  public val text: String? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(text)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AudioBooksLegalNoticeDto> {
    override fun createFromParcel(parcel: Parcel) = AudioBooksLegalNoticeDto(parcel.readString(),
        parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<AudioBooksLegalNoticeDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AudioBooksLegalNoticeDto> = ParcelFactory()
  }
}
