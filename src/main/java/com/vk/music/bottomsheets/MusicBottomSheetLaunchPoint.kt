/*
 * Sealed Parcelable launch point that carries a tag string. App is its only subtype, a singleton
 * written to a parcel as one int and read back as the same object.
 */
package com.vk.music.bottomsheets

import android.os.Parcel
import android.os.Parcelable

sealed class MusicBottomSheetLaunchPoint(val tag: String) : Parcelable {
    object App : MusicBottomSheetLaunchPoint("BOTTOM_SHEET_APP") {

        @JvmField
        val CREATOR: Parcelable.Creator<App> = AppCreator()

        override fun describeContents(): Int {
            return 0
        }

        // Singleton: only a marker value is written, the instance itself is restored as-is
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class AppCreator : Parcelable.Creator<App> {
            override fun createFromParcel(parcel: Parcel): App {
                // Reads the marker int so the parcel stays in step with writeToParcel; the value
                // is ignored and the App singleton, with its fixed tag, is returned.
                parcel.readInt()
                return App
            }

            override fun newArray(size: Int): Array<App?> {
                return arrayOfNulls(size)
            }
        }
    }
}
