/*
 * Holds a purchase reply in which a confirmation (product and balance) and a result (product and
 * message) are both optional. Both fields default to null when built in Kotlin without them. When
 * parcelled, each field is written as a 0/1 presence flag followed, if the flag is 1, by the
 * nested DTO's own record. The creator reads the confirmation flag first and the result flag
 * second.
 */
package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class PrirozoPurchaseProductResponseDto(
    @SerializedName(value = "confirmation")
    private val confirmation: PrirozoProductPurchaseConfirmationDto? = null,
    @SerializedName(value = "result")
    private val result: PrirozoProductPurchaseResultDto? = null
    ) : Parcelable {
        public override fun describeContents(): Int = 0

        public override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
            // Each optional part gets its own flag; with only a result present, the parcel holds
            // 0, then 1, then the result record.
            if (confirmation == null) {
                writeInt(0)
            } else {
                writeInt(1)

                confirmation.writeToParcel(parcel, flags)
            }

            if (result == null) {
                writeInt(0)
            } else {
                writeInt(1)
                result.writeToParcel(parcel, flags)
            }
        }

        public class PurchaseProductResponseDtoCreator :
                Parcelable.Creator<PrirozoPurchaseProductResponseDto> {
                    /**
                     * The two readInt calls take the flags in the order the writer put them down,
                     * and each one is read just before the record it guards.
                     */
                    override fun createFromParcel(parcel: Parcel): PrirozoPurchaseProductResponseDto {
                        with(parcel) {
                            return PrirozoPurchaseProductResponseDto(
                                confirmation =
                                        if (readInt() == 0) null
                                        else PrirozoProductPurchaseConfirmationDto.CREATOR.createFromParcel(parcel),
                                result =
                                        if (readInt() == 0) null
                                        else PrirozoProductPurchaseResultDto.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }

                    /**
                     * Returns a null-filled array of the requested size, as the Creator contract
                     * asks.
                     */
                    override fun newArray(size: Int): Array<PrirozoPurchaseProductResponseDto?> = arrayOfNulls(size)
                }

        public companion object {

            @JvmField
            public val CREATOR: Parcelable.Creator<PrirozoPurchaseProductResponseDto> = PurchaseProductResponseDtoCreator()
        }
    }
