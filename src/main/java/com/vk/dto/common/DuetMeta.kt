/*
 * Carries five nullable duet fields and round-trips them through the Serializer stream, while
 * Android Parcel calls go to the shared StreamParcelable helper.
 */
package com.vk.dto.common

import android.os.Parcel
import com.vk.core.serialize.Serializer

data class DuetMeta(
    val canMakeDuet: Boolean? = null,
    val showDuetTooltip: Boolean? = null,
    val duetOwnerId: String? = null,
    val duetVideoId: String? = null,
    val duetOriginAuthorFullNameIns: String? = null
) : Serializer.StreamParcelable {

    /**
     * The write order here is the wire format, and the Serializer constructor reads the fields
     * back in exactly this sequence, so adding or reordering a field means changing both places
     * together.
     */
    override fun serializeTo(s: Serializer) {
        s.writeNullableBoolean(canMakeDuet)
        s.writeNullableBoolean(showDuetTooltip)
        s.writeString(duetOwnerId)
        s.writeString(duetVideoId)
        s.writeString(duetOriginAuthorFullNameIns)
    }

    constructor(s: Serializer) : this(
        s.readNullableBoolean(),
        s.readNullableBoolean(),
        s.readString(),
        s.readString(),
        s.readString()
    )

    override fun describeContents(): Int {
        return Serializer.StreamParcelable.StreamParcelableHelper.describeContents(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        Serializer.StreamParcelable.StreamParcelableHelper.writeToParcel(this, dest, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android's Parcelable lookup
         * expects.
         */
        @JvmField
        val CREATOR: Serializer.Creator<DuetMeta> =
            object : Serializer.Creator<DuetMeta> {
                override fun createFromSerializer(s: Serializer): DuetMeta {
                    return DuetMeta(s)
                }

                override fun newArray(size: Int): Array<DuetMeta?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
