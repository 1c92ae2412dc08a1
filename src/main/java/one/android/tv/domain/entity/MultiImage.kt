/*
 * Holds landscape and portrait candidate images and picks one URL for a requested display size,
 * relying on each list being in ascending area order as the ImageKt builder produces. Parceling
 * writes each list as a count followed by its entries, and CREATOR reads them back in the same
 * order, so both sides must change together.
 */
package one.android.tv.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 複数画像
 */
internal class MultiImage(
    val horizontals: List<ParcelableEntity>,
    val verticals: List<ParcelableEntity>
) : Image, Parcelable {

    override fun describeContents(): Int = 0

    override fun findUrl(size: SizeImage): Url {
        // A request with ratio 1 or more searches the landscape list, otherwise the portrait list;
        // an empty list falls back to the other orientation.
        val target  = if (size.ratio >= 1f) horizontals.ifEmpty { verticals } else verticals.ifEmpty { horizontals }
        val screen  = size.width * size.height
        val matched = target.firstOrNull {
            val (w, h) = it.size
            // Takes the first entry at least as wide as the request with at least its area; e.g. a
            // 640x360 request skips 320x180 and takes 1280x720.
            w >= size.width && w * h >= screen
        }
        // With no match the last, largest entry is used, and with both lists empty the result is
        // Url.Unspecified.
        return (matched ?: target.lastOrNull())?.url ?: Url.Unspecified
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(horizontals.size)
        horizontals.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(verticals.size)
        verticals.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        /**
         * Parcelable interface must also have a static field called CREATOR, which is an object implementing the
         * [android.os.Parcelable.Creator] interface.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<MultiImage> {
            override fun createFromParcel(parcel: Parcel): MultiImage = MultiImage(
                horizontals = List(parcel.readInt()) { ParcelableEntity.CREATOR.createFromParcel(parcel) },
                verticals   = List(parcel.readInt()) { ParcelableEntity.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<MultiImage?> = arrayOfNulls(size)
        }
    }
}
