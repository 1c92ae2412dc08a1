/*
 * Pairs an image size with its URL and parcels them as the size's packed Long followed by the
 * URL's own data; CREATOR reads them back in that same order.
 */
package one.android.tv.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * サイズ、URLのセット。
 *
 * internal指定してゐるので　モジュール外からアクセス不可
 */
internal data class ParcelableEntity(
    val size: SizeImage,
    val url: Url
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size must be written first, since createFromParcel reads the size before the URL.
        size.writeToParcel(dest, flags)
        url.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Parcelable interface must also have a static field called CREATOR, which is an object implementing the
         * [android.os.Parcelable.Creator] interface.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableEntity> {
            override fun createFromParcel(parcel: Parcel): ParcelableEntity = ParcelableEntity(
                size = SizeImage.CREATOR.createFromParcel(parcel),
                url = parcelableCreator<Url>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ParcelableEntity?> = arrayOfNulls(size)
        }
    }
}
