/*
 * Holds a single resumed flag, defaulting to true, and serializes it as one boolean that CREATOR
 * reads straight back into a new instance.
 */
package com.vk.music.stats

import android.os.Parcel
import com.vk.core.serialize.Serializer

class AdsTrackerState(var resumed: Boolean = true) : Serializer.StreamParcelable {

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Equality and hashCode both depend on resumed alone, so any two states with the same flag are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsTrackerState) return false
        if (resumed != other.resumed) return false
        return true
    }

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(resumed)
    }

    override fun hashCode(): Int {
        return resumed.hashCode()
    }

    override fun toString(): String {
        return "AdsTrackerState(resumed=$resumed)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object Companion {
        @JvmField
        val CREATOR: Serializer.Creator<AdsTrackerState> =
            object : Serializer.Creator<AdsTrackerState> {
                override fun createFromSerializer(s: Serializer): AdsTrackerState {
                    // Reads the one boolean written by serializeTo; adding a field means extending
                    // both in the same order.
                    return AdsTrackerState(s.readBoolean())
                }

                override fun newArray(size: Int): Array<AdsTrackerState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
