/*
 * Open base for placeholder media whose Parcelable methods are final and always throw
 * IllegalStateException, so no subclass can be parcelled.
 */
package com.vk.tv.presentation.model

import android.os.Parcel
import com.vk.tv.domain.model.media.TvMedia

open class TvMediaLoader : TvMedia {
    final override fun describeContents(): Int {
        throw IllegalStateException("Unsupported parcelable")
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        throw IllegalStateException("Unsupported parcelable")
    }
}
