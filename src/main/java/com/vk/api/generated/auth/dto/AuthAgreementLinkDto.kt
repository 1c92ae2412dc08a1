/*
 * Holds an optional name and URI for an agreement link, which Gson fills from JSON, and carries
 * them through an Android Parcel. The name is written before the URI, and the factory reads them
 * in that order. Either one may be null because writeString and readString pass null through.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param name - Link name
 * @param uri - Link uri
 */
public data class AuthAgreementLinkDto(
  @SerializedName(value = "name")
  public val name: String? = null,
  @SerializedName(value = "uri")
  public val uri: String? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(uri)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthAgreementLinkDto> {
    override fun createFromParcel(parcel: Parcel) = AuthAgreementLinkDto(parcel.readString(),
        parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<AuthAgreementLinkDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthAgreementLinkDto> = ParcelFactory()
  }
}
