/*
 * Packs a width and height into one Long, with the width in the upper 32 bits and the height
 * masked into the lower 32 so a negative height cannot spill into the width. For example,
 * 1920x1080 becomes 1920 shl 32 or 1080, and reading it back shifts and masks. Destructuring
 * yields the width, then the height.
 */
package one.android.tv.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 画像のサイズをLong型でpackする
 *
 * @property packed サイズ([width] and [height]をLong型に丸める)
 */
@JvmInline
value class SizeImage private constructor(private val packed: Long) : Parcelable {

    /**
     * 幅
     */
    val width: Int get() = (packed ushr 32).toInt()

    /**
     * 高さ
     */
    val height: Int get() = (packed and 0xffffffffL).toInt()

    /**
     * 幅
     */
    operator fun component1(): Int = width

    /**
     * 高さ
     */
    operator fun component2(): Int = height

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The raw packed Long is written, so reading needs no repacking.
        parcel.writeLong(packed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizeImage> = object : Parcelable.Creator<SizeImage> {
            // Wraps the Long through the private constructor, bypassing invoke, so the value
            // round-trips bit for bit.
            override fun createFromParcel(parcel: Parcel): SizeImage =
                SizeImage(parcel.readLong())

            override fun newArray(size: Int): Array<SizeImage?> =
                arrayOfNulls(size)
        }

        /**
         * Size(0,0)
         */
        val Zero = SizeImage(0, 0)

        /**
         * Construct image size from width and height.
         *
         * @param width 幅
         * @param height 高さ
         * @return 32ビット(Int値)パックされたLong型
         */
        operator fun invoke(width: Int, height: Int): SizeImage =
            SizeImage(packed = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
    }
}
