/*
 * Parcels one section tab: id, title, the nested TvSection parcelable and an optional list of stub
 * blocks. createFromParcel reads them back in the exact write order. TvSectionTabsDomain writes
 * and reads these tabs inline through writeToParcel and CREATOR.
 */
package com.vk.tv.domain.newcatalog.model

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.section.TvSection

data class TvSectionTabDomain(
    val id: String,
    val title: String,
    val section: TvSection,
    val stubBlocks: List<TvStubBlockDomain>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeParcelable(section, flags)
        // A 0/1 marker precedes the list so that null and empty stay distinct. Null writes 0, an
        // empty list writes 1 then 0, and three blocks write 1, 3, then each block inline.
        if (stubBlocks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stubBlocks.size)
            stubBlocks.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TvSectionTabDomain> {
        override fun createFromParcel(parcel: Parcel): TvSectionTabDomain =
            TvSectionTabDomain(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                section = parcel.readParcelable(TvSectionTabDomain::class.java.classLoader)!!,
                stubBlocks = parcel.run {
                    val isList = readInt() != 0
                    when (isList) {
                        // Blocks are read through the CREATOR directly, mirroring writeToParcel,
                        // which calls each block's writeToParcel with no class header.
                        true -> List(readInt()) { TvStubBlockDomain.CREATOR.createFromParcel(parcel) }
                        else -> null
                    }
                },
            )

        override fun newArray(size: Int): Array<TvSectionTabDomain?> = arrayOfNulls(size)
    }
}
