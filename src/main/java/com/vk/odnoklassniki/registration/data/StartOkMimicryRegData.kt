/*
 * Pairs a permissions list with a start-registration response DTO, both mapped by Gson, and
 * carries them through a Parcel. The list is written first and the DTO second, and
 * createFromParcel reads them back in the same order. Unlike the other optional DTOs here, the
 * response is required, so a null in the parcel cannot be represented.
 */
package com.vk.odnoklassniki.registration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.vkidok.dto.VkidokStartRegistrationResponseDto

internal data class StartOkMimicryRegData(
    @SerializedName("permissions") val permissions: List<String>,
    @SerializedName("start_registration_response") val startRegistrationResponse: VkidokStartRegistrationResponseDto
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null-marker list would read back as an empty list, but the field is non-null, so a
        // real list is always written here.
        dest.writeStringList(permissions)
        dest.writeParcelable(startRegistrationResponse, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StartOkMimicryRegData> = StartOkMimicryRegDataCreator()
    }

    class StartOkMimicryRegDataCreator : Parcelable.Creator<StartOkMimicryRegData> {
        override fun createFromParcel(parcel: Parcel): StartOkMimicryRegData {
            // The cast to the non-null DTO type throws if readParcelable returns null, so a parcel
            // without a response fails here.
            return StartOkMimicryRegData(
                permissions = parcel.createStringArrayList() ?: emptyList(),
                startRegistrationResponse = parcel.readParcelable<VkidokStartRegistrationResponseDto>(
                    StartOkMimicryRegData::class.java.classLoader
                ) as VkidokStartRegistrationResponseDto
            )
        }

        override fun newArray(size: Int): Array<StartOkMimicryRegData?> {
            return arrayOfNulls(size)
        }
    }
}
