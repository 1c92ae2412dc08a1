/*
 * Wraps a list of TvMusician as a single TvProfile and exposes the read-only List interface by
 * delegating to that list. Equality and hashing depend only on the wrapped list. The parcel form
 * is a size count followed by each musician's own fields.
 */
package com.vk.tv.domain.model.media.profile

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvProfile

class TvMusicians(private val musicians: List<TvMusician>) : TvProfile, List<TvMusician> by musicians {

    override fun toString(): String {
        return "TvMusicians(musicians=$musicians)"
    }

    /**
     * Only another TvMusicians with an equal list compares equal here, and a plain List holding
     * the same musicians does not.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TvMusicians) {
            return false
        }
        if (musicians != other.musicians) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return musicians.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(musicians.size)
        for (value in musicians) {
            value.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MusiciansParcelCreator : Parcelable.Creator<TvMusicians> {

        override fun createFromParcel(source: Parcel): TvMusicians {
            val listSize: Int = source.readInt()
            // The leading count sizes the list and drives the loop, so a count of 0 yields an
            // empty TvMusicians.
            val musicians: MutableList<TvMusician> = ArrayList(listSize)
            repeat(listSize) {
                musicians.add(TvMusician.CREATOR.createFromParcel(source))
            }
            return TvMusicians(musicians)
        }

        override fun newArray(size: Int): Array<TvMusicians?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvMusicians> = MusiciansParcelCreator()

    }
}
