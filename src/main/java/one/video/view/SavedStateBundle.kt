/*
 * Saves a View's parent state together with an optional Bundle: writeToParcel writes the base
 * state and then the bundle, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package one.video.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Хранит состояние [View] вместе с дополнительным [Bundle].
 */
internal class SavedStateBundle : View.BaseSavedState {

    val bundle: Bundle?

    constructor(parcelable: Parcelable?, bundle: Bundle?) : super(parcelable) {
        this.bundle = bundle
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads the bundle with this class's loader so that custom Parcelable values inside it can
        // be rebuilt; a bundle written as null comes back as null.
        this.bundle = parcel.readBundle(SavedStateBundle::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)

        parcel.writeBundle(bundle)
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<SavedStateBundle> {

        override fun createFromParcel(parcel: Parcel): SavedStateBundle {
            return SavedStateBundle(parcel)
        }

        override fun newArray(size: Int): Array<SavedStateBundle?> {
            return arrayOfNulls(size)
        }
    }
}
