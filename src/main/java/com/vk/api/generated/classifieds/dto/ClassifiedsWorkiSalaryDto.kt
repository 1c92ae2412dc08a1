package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Salary of a job offer.
 *
 * @param from - Lower bound
 * @param to - Upper bound
 * @param currency - Currency
 * @param period - Period the salary is paid for
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class ClassifiedsWorkiSalaryDto(
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("to")
    val to: Int? = null,
    @SerializedName("currency")
    val currency: ClassifiedsWorkiCurrencyDto? = null,
    @SerializedName("period")
    val period: PeriodDto? = null
) : Parcelable {

    /**
     * Period a salary is paid for.
     */
    enum class PeriodDto(val value: String) : Parcelable {
        @SerializedName("monthly")
        MONTHLY("monthly"),

        @SerializedName("daily")
        DAILY("daily"),

        @SerializedName("hourly")
        HOURLY("hourly");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PeriodDto> = object : Parcelable.Creator<PeriodDto> {
                override fun createFromParcel(parcel: Parcel): PeriodDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<PeriodDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(from)
        parcel.writeValue(to)
        parcel.writeValue(currency)
        parcel.writeValue(period)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiSalaryDto> = object : Parcelable.Creator<ClassifiedsWorkiSalaryDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiSalaryDto {
                val loader = ClassifiedsWorkiSalaryDto::class.java.classLoader
                return ClassifiedsWorkiSalaryDto(
                    from = parcel.readValue(loader) as Int?,
                    to = parcel.readValue(loader) as Int?,
                    currency = parcel.readValue(loader) as ClassifiedsWorkiCurrencyDto?,
                    period = parcel.readValue(loader) as PeriodDto?
                )
            }

            override fun newArray(size: Int): Array<ClassifiedsWorkiSalaryDto?> = arrayOfNulls(size)
        }
    }
}
