/*
 * Holds the notifications screen state: one optional snackbar, null by default. The snackbar is
 * written with writeValue and read back with readValue, using this class's class loader. Both
 * sides must stay in step.
 */
package com.vk.tv.features.notifications.presentation

import android.os.Parcel
import android.os.Parcelable
import snackbar.SnackbarModel
import state.StateMarker

data class TvNotificationsState(
    val snackbarModel: SnackbarModel? = null,
) : StateMarker, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(snackbarModel)
    }

    class TvNotificationsStateCreator : Parcelable.Creator<TvNotificationsState> {

        override fun createFromParcel(parcel: Parcel): TvNotificationsState {
            return TvNotificationsState(
                snackbarModel = parcel.readValue(
                    TvNotificationsState::class.java.classLoader,
                ) as SnackbarModel?,
            )
        }

        override fun newArray(size: Int): Array<TvNotificationsState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvNotificationsState> = TvNotificationsStateCreator()
    }
}
