/*
 * Holds one stream entry as decoded from JSON. Moshi maps each JSON key onto a property, and the
 * key streamSlot fills slot. The class is also Parcelable by hand. writeToParcel lays the fields
 * out in a fixed order and puts a 0 or 1 presence flag before each nullable object or number.
 * DtoParcelCreator reads the fields back in exactly that order. Nested values go through their own
 * writeToParcel and creators, so any change to the fields or their order must be made on both
 * sides together.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.host.HostForStreamerDto
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto
import live.vkplay.models.domain.stream.SubscriptionLevelShort

@JsonClass(generateAdapter = true)
data class StreamWithSlotInfoDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "titleData")
    val titleData: List<TextBlockDto>,
    @Json(name = "title")
    val title: String?,
    @Json(name = "streamSlot")
    val slot: SlotDto?,
    @Json(name = "count")
    val count: StreamCount?,
    @Json(name = "plannedAt")
    val plannedAt: Long?,
    @Json(name = "isOnline")
    val isOnline: Boolean?,
    @Json(name = "category")
    val category: Category?,
    @Json(name = "subscriptionLevel")
    val subscriptionLevel: SubscriptionLevelShort?,
    @Json(name = "previewUrl")
    val previewUrl: String,
    @Json(name = "hostForStreamer")
    val hostForStreamer: HostForStreamerDto?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The list length goes first so the reader knows how many TextBlockDto entries follow; an
        // empty list writes just 0.
        dest.writeInt(this.titleData.size)
        this.titleData.forEach {
            it.writeToParcel(dest, flags)
        }
        // title needs no presence flag, since Parcel.writeString accepts null and readString
        // returns it as null.
        dest.writeString(title)
        // A nullable object is written as 0 alone when null, or as 1 followed by the object's own
        // bytes.
        if (slot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            slot.writeToParcel(dest, flags)
        }
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            count.writeToParcel(dest, flags)
        }
        if (plannedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(plannedAt)
        }
        if (isOnline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean goes out as an int: false writes flag 1 then 0, true writes 1 then 1,
            // and null writes only 0.
            dest.writeInt(if (isOnline) 1 else 0)
        }
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            category.writeToParcel(dest, flags)
        }
        if (subscriptionLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subscriptionLevel.writeToParcel(dest, flags)
        }
        // previewUrl is non-null, so it is written without a flag, unlike the fields around it.
        dest.writeString(previewUrl)

        if (hostForStreamer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hostForStreamer.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamWithSlotInfoDto> = DtoParcelCreator()
    }

    /**
     * Rebuilds the object by reading the parcel in the same sequence that writeToParcel used, so
     * each read lines up with one write.
     */
    class DtoParcelCreator : Parcelable.Creator<StreamWithSlotInfoDto> {
        override fun createFromParcel(parcel: Parcel): StreamWithSlotInfoDto {
            return StreamWithSlotInfoDto(
                id = parcel.readString()!!,
                titleData = mutableListOf<TextBlockDto>().apply {
                    // Reads the count written first, then builds that many TextBlockDto entries
                    // from the bytes that follow.
                    repeat(parcel.readInt()) {
                        add(TextBlockDto.CREATOR.createFromParcel(parcel))
                    }
                },
                title = parcel.readString(),
                slot = when (parcel.readInt()) {
                    // Any nonzero flag means an object follows; 0 means the field was null and
                    // nothing else was written for it.
                    0 -> null
                    else -> SlotDto.CREATOR.createFromParcel(parcel)
                },
                count = when (parcel.readInt()) {
                    // StreamCount is rebuilt through the creator that parcelableCreator finds for
                    // that type, not through a CREATOR field named here.
                    0 -> null
                    else -> parcelableCreator<StreamCount>().createFromParcel(parcel)
                },
                plannedAt = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                isOnline = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                category = when (parcel.readInt()) {
                    0 -> null
                    else -> Category.CREATOR.createFromParcel(parcel)
                },
                subscriptionLevel = when (parcel.readInt()) {
                    0 -> null
                    else -> parcelableCreator<SubscriptionLevelShort>().createFromParcel(parcel)
                },
                previewUrl = parcel.readString()!!,
                hostForStreamer = when (parcel.readInt()) {
                    0 -> null
                    else -> parcelableCreator<HostForStreamerDto>().createFromParcel(parcel)
                },
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for Parcelable arrays.
         */
        override fun newArray(size: Int): Array<StreamWithSlotInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
