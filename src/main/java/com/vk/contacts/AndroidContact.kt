/*
 * Contact value with a hash derived from its name, raw phones and raw emails. It is compared by
 * all six constructor fields and can be written to a Parcel. writeToParcel and
 * AndroidContactCreator.createFromParcel share one field order: an id flag with an optional long,
 * then the name and the favourite int. Each set follows as a count and then its strings. Changing
 * either side alone shifts every later read.
 */
package com.vk.contacts

import android.os.Parcel
import android.os.Parcelable

import kw.ContactHasher

class AndroidContact(
    val androidId: Long?,
    val name: String,
    val isFavorite: Boolean,
    val rawPhones: Set<String>,
    val originalPhones: Set<String>,
    val rawEmails: Set<String>
) : Parcelable {

    /**
     * Computed once at construction; androidId, isFavorite and originalPhones do not feed it, so
     * contacts differing only in those share a hash.
     */
    val contactHash: Long = ContactHasher.hash(name, rawPhones, rawEmails)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no nullable long, so an int flag tells the reader whether a long follows.
        if (androidId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(androidId)
        }
        parcel.writeString(name)
        parcel.writeInt(if (isFavorite) 1 else 0)
        // The count prefix tells the reader how many strings belong to this set; strings are
        // written in the set's iteration order.
        parcel.writeInt(rawPhones.size)
        for (phone in rawPhones) {
            parcel.writeString(phone)
        }
        parcel.writeInt(originalPhones.size)
        for (originalPhone in originalPhones) {
            parcel.writeString(originalPhone)
        }
        parcel.writeInt(rawEmails.size)
        for (email in rawEmails) {
            parcel.writeString(email)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidContact) return false

        // Sets are compared by content, so element order does not affect equality, and contactHash
        // is left out because it follows from the other fields.
        if (androidId != other.androidId) return false
        if (name != other.name) return false
        if (isFavorite != other.isFavorite) return false
        if (rawPhones != other.rawPhones) return false
        if (originalPhones != other.originalPhones) return false
        if (rawEmails != other.rawEmails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = androidId?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + rawPhones.hashCode()
        result = 31 * result + originalPhones.hashCode()
        result = 31 * result + rawEmails.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidContact(androidId=$androidId, name=$name, isFavorite=$isFavorite, " +
            "rawPhones=$rawPhones, originalPhones=$originalPhones, rawEmails=$rawEmails)"
    }

    class AndroidContactCreator : Parcelable.Creator<AndroidContact> {
        override fun createFromParcel(parcel: Parcel): AndroidContact {
            // Reads mirror writeToParcel exactly; a flag of 0 yields a null id without reading a
            // long.
            val androidId = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            val isFavorite = parcel.readInt() != 0

            val rawPhonesCount = parcel.readInt()
            // LinkedHashSet keeps the order the strings were written in, pre-sized to the stored
            // count.
            val rawPhones = LinkedHashSet<String>(rawPhonesCount).apply {
                for (i in 0 until rawPhonesCount) {
                    // A null string in the parcel throws here rather than entering the set.
                    add(parcel.readString()!!)
                }
            }

            val originalPhonesCount = parcel.readInt()
            val originalPhones = LinkedHashSet<String>(originalPhonesCount).apply {
                for (i in 0 until originalPhonesCount) {
                    add(parcel.readString()!!)
                }
            }
            val rawEmailsCount = parcel.readInt()
            val rawEmails = LinkedHashSet<String>(rawEmailsCount).apply {
                for (i in 0 until rawEmailsCount) {
                    add(parcel.readString()!!)
                }
            }

            // name!! throws if the parcel held a null name.
            return AndroidContact(
                androidId = androidId,
                name = name!!,
                isFavorite = isFavorite,
                rawPhones = rawPhones,
                originalPhones = originalPhones,
                rawEmails = rawEmails
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AndroidContact>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndroidContact> = AndroidContactCreator()
    }
}
