/*
 * Width and height packed into one Long, width in the upper 32 bits and height in the lower 32, so
 * the pair is stored and parcelled as a single long; instances come only from pack and the parcel
 * creator.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Размеры изображения
 */
@JvmInline
value class TvSize private constructor(val packed: Long) : Parcelable {

    /**
     * Получить ширину
     */
    val width get() = packed.shr(32).toInt()

    /**
     * Получить высоту
     */
    val height get() = packed.and(0xFFFFFFFF).toInt()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(packed)
    }

    companion object {

        /**
         * Пустые размеры - не определены
         */
        val empty = pack(0, 0)

        /**
         * Упаковывает размеры [width] x [height] в [TvSize]
         */
        fun pack(width: Int, height: Int): TvSize {
            // The mask stops a negative height from sign-extending over the width bits. Example:
            // pack(1920, 1080) gives 1920 shl 32 or 1080 = 8246337209400; shr(32) returns 1920 and
            // the low mask returns 1080, while height -1 masks to 0xFFFFFFFF and toInt gives back
            // -1.
            return TvSize(width.toLong().shl(32) or height.toLong().and(0xFFFFFFFF))
        }

        /**
         * Упаковывает квадратные размеры [size] x [size] в [TvSize]
         */
        fun packSquare(size: Int) = pack(size, size)

        /**
         * Gives the same result as pack.
         */
        fun of(width: Int, height: Int): TvSize = pack(width, height)

        @JvmField
        val CREATOR: Parcelable.Creator<TvSize> = object : Parcelable.Creator<TvSize> {

            // The raw long is restored unchanged, with no check on either half.
            override fun createFromParcel(parcel: Parcel) = TvSize(
                packed = parcel.readLong()
            )

            override fun newArray(size: Int): Array<TvSize?> = arrayOfNulls(size)
        }
    }
}
