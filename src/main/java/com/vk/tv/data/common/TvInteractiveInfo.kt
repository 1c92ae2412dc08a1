/*
 * Carries one manifest URL through Android parcels by handing both writing and reading to TvUrl's
 * own parcel code, so nothing but the manifest's fields is stored.
 */
package com.vk.tv.data.common

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvUrl

class TvInteractiveInfo(val manifest: TvUrl) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds only the manifest's fields, so createFromParcel must read them back
        // with TvUrl.CREATOR in the same layout.
        manifest.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TvInteractiveInfo> {
            override fun createFromParcel(source: Parcel): TvInteractiveInfo {
                return TvInteractiveInfo(TvUrl.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<TvInteractiveInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
