/*
 * Holds optional rotate, scale and anchorPoint entries under the same JSON keys as the layer
 * transform props type, but each entry is typed as AtumRepositoryReferenceDto. Each one is written
 * with writeTypedObject and read back with readTypedObject, so a null entry stays null after the
 * round trip.
 */
package com.vk.api.generated.atum.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AtumAnyLayerTransformRepoRefsDto(
    @SerializedName("rotate")
    val rotate: AtumRepositoryReferenceDto? = null,
    @SerializedName("scale")
    val scale: AtumRepositoryReferenceDto? = null,
    @SerializedName("anchor_point")
    val anchorPoint: AtumRepositoryReferenceDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedObject(rotate, flags)
        parcel.writeTypedObject(scale, flags)
        parcel.writeTypedObject(anchorPoint, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumAnyLayerTransformRepoRefsDto> = object : Parcelable.Creator<AtumAnyLayerTransformRepoRefsDto> {
            // All three fields have the same type, so the compiler cannot catch reads that are out
            // of order; they must follow rotate, scale, anchorPoint exactly as written.
            override fun createFromParcel(parcel: Parcel): AtumAnyLayerTransformRepoRefsDto = AtumAnyLayerTransformRepoRefsDto(
                rotate = parcel.readTypedObject(AtumRepositoryReferenceDto.CREATOR),
                scale = parcel.readTypedObject(AtumRepositoryReferenceDto.CREATOR),
                anchorPoint = parcel.readTypedObject(AtumRepositoryReferenceDto.CREATOR)
            )
            override fun newArray(size: Int): Array<AtumAnyLayerTransformRepoRefsDto?> = arrayOfNulls(size)
        }
    }
}
