/*
 * An immutable country record that can be written to a Parcel, with value equality over all four
 * fields and Russia as the companion's default.
 */
package com.vk.auth.enterphone.choosecountry

import android.os.Parcel
import android.os.Parcelable

class Country(
    /**
     * Идентификатор страны
     */
    val countryId: Int,
    /**
     * Телефонный код страны
     */
    val phoneCode: String,
    /**
     * ISO3166 код страны в двух буквенном коде ("RU", "KZ", ...)
     */
    val isoCode: String,
    /**
     * Название страны
     */
    val countryName: String
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (countryId != other.countryId) return false
        if (phoneCode != other.phoneCode) return false
        if (isoCode != other.isoCode) return false
        if (countryName != other.countryName) return false

        return true
    }

    /**
     * Folds the four field hashes with multiplier 31, over the same fields equals compares, so
     * equal countries always hash equally.
     */
    override fun hashCode(): Int {
        var result = countryId.hashCode()
        result = 31 * result + phoneCode.hashCode()
        result = 31 * result + isoCode.hashCode()
        result = 31 * result + countryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Country(id=$countryId, phoneCode=$phoneCode, isoCode=$isoCode, name=$countryName)"
    }

    /**
     * The write order (id, phone code, ISO code, name) must match the read order in
     * CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(countryId)
        dest.writeString(phoneCode)
        dest.writeString(isoCode)
        dest.writeString(countryName)
    }

    companion object {
        /**
         * getDefault returns this same instance, so every default lookup shares one object.
         */
        val RUSSIA = Country(1, "7", "RU", "Russia")
        val RUSSIA_ISO = "RU"
        val KAZAKHSTAN_ISO = "KZ"

        /** The country a lookup falls back to when nothing else matches. */
        fun getDefault(): Country = RUSSIA

        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(parcel: Parcel): Country {
                // Each !! relies on writeToParcel having written a non-null string; a parcel
                // holding a null at one of these positions makes this throw NullPointerException.
                return Country(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }
    }
}
