/*
 * Holds one chat response: a list of messages plus an Extra block with optional ban info and an
 * optional isLast flag. Moshi reads it from JSON, and it travels between Android components as a
 * Parcel. writeToParcel and createFromParcel must walk the fields in the same order, so a change
 * to one must be made in the other too. Extra writes each nullable field as a 0/1 presence int,
 * followed by the value only when the flag is 1.
 */
package live.sollevel.models.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.ban.BanInfoDto

/**
 * DTO для ответа чата
 */
@JsonClass(generateAdapter = true)
data class ChatResponseDto(
    @Json(name = "extra") val extra: Extra,
    @Json(name = "data") val data: List<ChatMessageDto>
) : Parcelable {

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout is Extra's fields, then the message count, then each message. For example, two
     * messages write the int 2 followed by two ChatMessageDto records.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        extra.writeToParcel(parcel, i)
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, i) }
    }

    companion object CREATOR : Parcelable.Creator<ChatResponseDto> {
        override fun createFromParcel(parcel: Parcel): ChatResponseDto {
            // List(count) calls the message creator once per index in order, so the count is read
            // before any message. This mirrors writeToParcel exactly.
            return ChatResponseDto(
                extra = Extra.CREATOR.createFromParcel(parcel),
                data = List(parcel.readInt()) { ChatMessageDto.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ChatResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Extra(
        @Json(name = "banInfo") val banInfo: BanInfoDto?,
        @Json(name = "isLast") val isLast: Boolean? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * For example, banInfo null and isLast false write the ints 0, then 1, then 0. The flags
         * keep a missing value distinct from false.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            if (banInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                banInfo.writeToParcel(parcel, i)
            }
            if (isLast == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isLast) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Extra> {
            /**
             * Each presence flag is read right before its value. For example, a null isLast
             * consumes one int (0), while true consumes two (1, 1).
             */
            override fun createFromParcel(parcel: Parcel): Extra {
                return Extra(
                    banInfo = if (parcel.readInt() == 0) null else BanInfoDto.CREATOR.createFromParcel(parcel),
                    isLast = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Extra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
