/*
 * Bundles a list of programmes with an optional SocialDemo value as a single Parcelable. Writing
 * stores the programme count, each programme through its own writeToParcel, then a presence flag
 * and the SocialDemo. createFromParcel reads in that same order and delegates each programme to
 * TvChannelProgram.CREATOR, so both layouts must stay in step.
 */
package com.vk.tv.domain.model.channel

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.valvoro.SocialDemo

data class TvProgrammesWithAds(
    val programmes: List<TvChannelProgram>,
    val socialDemo: SocialDemo?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(programmes.size)
        programmes.forEach { it.writeToParcel(dest, flags) }

        // A flag of 0 marks a null socialDemo, and in that case nothing further is written.
        if (socialDemo != null) {
            dest.writeInt(1)
            socialDemo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TvProgrammesWithAds> {
        override fun createFromParcel(parcel: Parcel): TvProgrammesWithAds {
            return TvProgrammesWithAds(
                programmes = parcel.readInt().let { count ->
                    ArrayList<TvChannelProgram>(count).apply {
                        repeat(count) {
                            add(TvChannelProgram.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                socialDemo = if (parcel.readInt() == 0) null else SocialDemo.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TvProgrammesWithAds?> {
            return arrayOfNulls(size)
        }
    }
}
