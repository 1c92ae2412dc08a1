/*
 * Groups optional layer transform properties (rotate, scale and anchorPoint), each one a nested
 * Parcelable type. Every field goes through writeTypedObject and readTypedObject, which put a
 * presence marker before the object, so a null property comes back as null. Both sides use the
 * order rotate, scale, anchorPoint.
 */
package com.vk.api.generated.atum.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AtumAnyLayerTransformPropsDto(
    @SerializedName("rotate")
    val rotate: AtumTransformRotateDto? = null,
    @SerializedName("scale")
    val scale: AtumTransformPointDto? = null,
    @SerializedName("anchor_point")
    val anchorPoint: AtumUiPointDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedObject(rotate, flags)
        parcel.writeTypedObject(scale, flags)
        parcel.writeTypedObject(anchorPoint, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumAnyLayerTransformPropsDto> = object : Parcelable.Creator<AtumAnyLayerTransformPropsDto> {
            // Each read uses its own field type's CREATOR and takes its marker and object before
            // the next read begins, so the order here must match the writes.
            override fun createFromParcel(parcel: Parcel): AtumAnyLayerTransformPropsDto = AtumAnyLayerTransformPropsDto(
                rotate = parcel.readTypedObject(AtumTransformRotateDto.CREATOR),
                scale = parcel.readTypedObject(AtumTransformPointDto.CREATOR),
                anchorPoint = parcel.readTypedObject(AtumUiPointDto.CREATOR)
            )
            override fun newArray(size: Int): Array<AtumAnyLayerTransformPropsDto?> = arrayOfNulls(size)
        }
    }
}
