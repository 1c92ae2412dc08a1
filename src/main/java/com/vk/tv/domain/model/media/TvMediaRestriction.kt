/*
 * Describes a playback restriction and serializes it to a Parcel by hand. writeToParcel writes the
 * eight fields in a fixed order, and TvMediaRestrictionCreator reads them back in exactly that
 * order, so adding or moving a field means editing both. The action kind is a sealed set of
 * @Parcelize objects nested as a Parcelable inside the manual layout.
 */
package com.vk.tv.domain.model.media

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class TvMediaRestriction(
    val canPlay: Boolean,
    val text: String,
    val title: String,
    val iconUrl: String?,
    val hasBlur: Boolean,
    val actionText: String?,
    val actionType: ActionType,
    val showTitle: Boolean = true
) : Parcelable {
    sealed class ActionType : Parcelable {
        @Parcelize
        data object Play : ActionType()

        @Parcelize
        data object Update : ActionType()

        @Parcelize
        data object Login : ActionType()

        @Parcelize
        data object ShowToast : ActionType()

        @Parcelize
        data object Donat : ActionType()

        @Parcelize
        data object Subscribe : ActionType()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0 and are read back with != 0, so any nonzero int reads as true.
        dest.writeInt(if (canPlay) 1 else 0)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeInt(if (hasBlur) 1 else 0)
        dest.writeString(actionText)
        // writeParcelable records the object's class name before its data, which is why the reader
        // passes a class loader to rebuild the right ActionType case.
        dest.writeParcelable(actionType, flags)
        // showTitle is always written, so its constructor default of true only applies to direct
        // construction, never to a parcel round trip.
        dest.writeInt(if (showTitle) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvMediaRestriction> = TvMediaRestrictionCreator()
    }

    class TvMediaRestrictionCreator : Parcelable.Creator<TvMediaRestriction> {
        override fun createFromParcel(parcel: Parcel): TvMediaRestriction {
            return TvMediaRestriction(
                canPlay = parcel.readInt() != 0,
                text = checkNotNull(parcel.readString()),
                title = checkNotNull(parcel.readString()),
                iconUrl = parcel.readString(),
                hasBlur = parcel.readInt() != 0,
                actionText = parcel.readString(),
                actionType = checkNotNull(parcel.readParcelable<ActionType>(TvMediaRestriction::class.java.classLoader)),
                showTitle = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TvMediaRestriction?> {
            return arrayOfNulls(size)
        }
    }
}
