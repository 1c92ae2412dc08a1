/*
 * Wraps a width-to-height ratio that may be NaN to mean unspecified but is never exactly zero, and
 * parcels it as a single Float.
 */
package one.android.tv.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 縦横比
 *
 * 0の値を取らない保証(0除算回避の為) / 0を検知した場合、コンストラクタから例外送出
 *
 * @param value 縦横比率(`width / height = value`、0不可)
 */
@JvmInline
value class Ratio(val value: Float) : Parcelable {

    init {
        // Only exact zero is rejected; NaN passes, which is what allows Unspecified to be built.
        if (value == 0f) {
            throw IllegalArgumentException("invalid value, value == 0")
        }
    }

    /**
     * Ratioとして適している? : trueは適している / false(初期値) 不正な値
     */
    val isSpecified: Boolean inline get() = !value.isNaN()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
    }

    companion object {
        /**
         * 0除算回避の為、Unspecified では 0 は避ける
         */
        val Unspecified = Ratio(Float.NaN)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Ratio> {
            // Rebuilding goes through the constructor, so the zero check also applies to parcelled
            // data.
            override fun createFromParcel(parcel: Parcel): Ratio = Ratio(parcel.readFloat())
            override fun newArray(size: Int): Array<Ratio?> = arrayOfNulls(size)
        }
    }
}
