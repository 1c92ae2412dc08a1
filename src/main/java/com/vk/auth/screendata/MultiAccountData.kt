/*
 * Carries the ids of a multi-account login through a Parcel. writeToParcel writes the ids as one
 * long array, and CREATOR turns each long back into a UserId in the same order.
 */
package com.vk.auth.screendata

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * The accounts of a multi-account login, by their ids.
 */
data class MultiAccountData(val accounts: List<UserId>) : Parcelable {

    fun getUserIds(): List<UserId> = accounts

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLongArray(accounts.map { it.value }.toLongArray())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MultiAccountData> {
        /**
         * A null array read from the parcel becomes an empty list rather than an error.
         */
        override fun createFromParcel(parcel: Parcel): MultiAccountData =
            MultiAccountData(parcel.createLongArray()?.map { UserId(it) }.orEmpty())

        override fun newArray(size: Int): Array<MultiAccountData?> = arrayOfNulls(size)
    }
}
