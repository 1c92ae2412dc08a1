/*
 * Describes a prediction with its title, duration and creation values, points bank, decision list,
 * optional bid and stream slot, and creator, in a form Moshi can parse and Android can parcel.
 * writeToParcel and the CREATOR share one fixed field order: scalars first, then a length-prefixed
 * decision list, then two presence-flagged optional objects, then the creator. Each nested type
 * writes and reads its own section, so the two methods must change together.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.slots.BaseSlotDto

@JsonClass(generateAdapter = true)
data class PredictionDto(
    @Json(name = "state") val state: String,
    @Json(name = "id") val id: Long,
    @Json(name = "duration") val duration: Long,
    @Json(name = "title") val title: String,
    @Json(name = "pointsBank") val pointsBank: Long,
    @Json(name = "decisions") val decisionsList: List<DecisionDto>,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "bid") val bid: Bid?,
    @Json(name = "streamSlot") val streamSlot: BaseSlotDto?,
    @Json(name = "creator") val creator: PredictionCreatorDto,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PredictionDto> {
            override fun createFromParcel(parcel: Parcel): PredictionDto {
                val state = parcel.readString()!!
                val id = parcel.readLong()
                val duration = parcel.readLong()
                val title = parcel.readString()!!
                val pointsBank = parcel.readLong()
                // The list is length-prefixed. For example, two decisions are stored as the int 2
                // followed by each decision's parcel data, and the loop reads exactly that many.
                val listSize = parcel.readInt()
                val decisionList = ArrayList<DecisionDto>(listSize)
                // With a size of 0 the range 0..-1 is empty, so no decisions are read.
                for (i in 0..listSize-1) {
                    decisionList.add(DecisionDto.CREATOR.createFromParcel(parcel))
                }
                val createdAt = parcel.readLong()
                val bid: Bid?
                if (parcel.readInt() == 0) {
                    bid = null
                } else {
                    bid = Bid.CREATOR.createFromParcel(parcel)
                }
                val baseSlotDto: BaseSlotDto?
                if (parcel.readInt() == 0) {
                    baseSlotDto = null
                } else {
                    baseSlotDto = BaseSlotDto.CREATOR.createFromParcel(parcel)
                }
                // The creator is always written and has no presence flag, so it is read last
                // without a check.
                val creator = PredictionCreatorDto.CREATOR.createFromParcel(parcel)
                return PredictionDto(
                    state = state,
                    id = id,
                    duration = duration,
                    title = title,
                    pointsBank = pointsBank,
                    decisionsList = decisionList,
                    createdAt = createdAt,
                    bid = bid,
                    streamSlot = baseSlotDto,
                    creator = creator,
                )
            }

            override fun newArray(size: Int): Array<PredictionDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state)
        dest.writeLong(id)
        dest.writeLong(duration)
        dest.writeString(title)
        dest.writeLong(pointsBank)
        dest.writeInt(decisionsList.size)
        for (item in decisionsList) {
            item.writeToParcel(dest, flags)
        }
        dest.writeLong(createdAt)
        // Each optional object is preceded by 1 when present and 0 when null, and createFromParcel
        // checks this flag before reading the object.
        if (bid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bid.writeToParcel(dest, flags)
        }
        if (streamSlot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            streamSlot.writeToParcel(dest, flags)
        }
        creator.writeToParcel(dest, flags)
    }
}
