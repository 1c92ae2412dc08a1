/*
 * Describes a musician profile with an optional track code and moves it through a Parcel.
 * writeToParcel writes the name, then the image, then a 0/1 marker followed by the track code only
 * when one is present. MusicianParcelCreator reads the same sequence. TvMusicians writes and reads
 * each entry through these two methods directly.
 */
package com.vk.tv.domain.model.media.profile

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode

data class TvMusician(val name: String, val image: TvImage, val trackCode: TvTrackCode?) : TvProfile {

    override fun toString(): String {
        return "TvMusician(name=$name, image=$image, trackCode=${if (trackCode == null) "null" else trackCode})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || other !is TvMusician)
            return false
        if (name != other.name)
            return false
        if (image != other.image)
            return false
        // A null trackCode matches only null, and non-null track codes must be equal, which is the
        // same as a plain != check.
        if (trackCode == null) {
            if (other.trackCode != null)
                return false
        } else if (other.trackCode != null) {
            if (trackCode != other.trackCode)
                return false
        } else
            return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = name.hashCode()
        result = 31 * result + image.hashCode()
        // A null trackCode contributes 0, so in that case the hash is 31 * (31 * name.hashCode() +
        // image.hashCode()).
        result = 31 * result + if (trackCode != null) trackCode.hashCode() else 0
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(image, flags)
        if (trackCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trackCode.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MusicianParcelCreator : Parcelable.Creator<TvMusician> {

        override fun createFromParcel(source: Parcel): TvMusician {
            val _name = source.readString()!!
            val _image = source.readParcelable<TvImage>(TvMusician::class.java.classLoader)!!
            // The marker must be consumed even when it is 0. Otherwise the next object in a shared
            // parcel, such as the following TvMusicians entry, would start reading one int too
            // early.
            val _trackCode = if (source.readInt() == 0) null else
                TvTrackCode.CREATOR.createFromParcel(source)
            return TvMusician(_name, _image, _trackCode)
        }

        override fun newArray(size: Int): Array<TvMusician?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvMusician> = MusicianParcelCreator()

    }

}
