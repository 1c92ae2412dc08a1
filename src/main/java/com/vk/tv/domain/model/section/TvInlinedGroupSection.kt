/*
 * Carries an id, a title, a profile and an image under the fixed INLINED_GROUP type, and converts
 * them to a Parcel and back. The creator rebuilds the four constructor values in the same order
 * that writeToParcel writes them.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile

data class TvInlinedGroupSection(
    override val id: String,
    override val title: String,
    val profile: TvProfile,
    val image: TvImage
) : TvSection, TvClickedSection {
    /**
     * type is not parcelled; every instance, including a restored one, gets INLINED_GROUP from
     * this initializer.
     */
    override val type: TvSection.Type = TvSection.Type.INLINED_GROUP

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeParcelable(profile, flags)
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvInlinedGroupSection> = InlinedGroupSectionCreator()
    }

    class InlinedGroupSectionCreator : Parcelable.Creator<TvInlinedGroupSection> {
        /**
         * profile and image were written with writeParcelable along with their class names, so
         * readParcelable can rebuild them; the !! calls expect both to be non-null, matching the
         * non-null properties.
         */
        override fun createFromParcel(source: Parcel): TvInlinedGroupSection = TvInlinedGroupSection(
            source.readString()!!,
            source.readString()!!,
            source.readParcelable(TvInlinedGroupSection::class.java.classLoader)!!,
            source.readParcelable(TvInlinedGroupSection::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<TvInlinedGroupSection?> = arrayOfNulls(size)
    }
}
