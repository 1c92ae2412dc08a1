/*
 * Holds a pinned chat message with its text blocks, author, pinner, two timestamps, a kind and
 * reaction counts; Moshi decodes it, and it travels between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay mirror images, with the same fields, order
 * and encodings. Optional scalars carry a 0/1 presence flag, and lists are written as a count
 * followed by each element. Nested DTOs write themselves inline through their own writeToParcel
 * and are read back by their own CREATOR.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.chat.MessageAuthorDto
import live.sollevel.models.data.textblock.TextBlockDto

@JsonClass(generateAdapter = true)
data class PinnedMessageDto(
    @Json(name = "id") val id: Int,
    @Json(name = "reacted") val reacted: ReactionCountDto.ReactionDto?,
    @Json(name = "reactable") val reactable: Boolean,
    @Json(name = "period") val period: Int?,
    @Json(name = "data") val data: List<TextBlockDto>,
    @Json(name = "author") val author: MessageAuthorDto,
    @Json(name = "pinner") val pinner: MessageAuthorDto,
    @Json(name = "writtenAt") val writtenAt: Long,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "kind") val kind: String,
    @Json(name = "reactions") val reactions: List<ReactionCountDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order here is the read order in createFromParcel. A nested object that writes more
     * or fewer values than its CREATOR reads throws off every field after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (reacted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The reaction is stored by its constant name and rebuilt with valueOf, which throws
            // IllegalArgumentException for a name the enum lacks.
            dest.writeString(reacted.name)
        }
        dest.writeInt(if (reactable) 1 else 0)
        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(period)
        }
        // With two text blocks this writes 2 and then each block in list order. An empty list
        // writes only 0 and nothing else.
        dest.writeInt(data.size)
        data.forEach { it.writeToParcel(dest, flags) }
        // author and pinner are non-null, so they are written without a presence flag and read
        // back unconditionally.
        author.writeToParcel(dest, flags)
        pinner.writeToParcel(dest, flags)
        dest.writeLong(writtenAt)
        dest.writeLong(createdAt)
        dest.writeString(kind)
        dest.writeInt(reactions.size)
        reactions.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PinnedMessageDto> {
            override fun createFromParcel(parcel: Parcel): PinnedMessageDto {
                val id = parcel.readInt()
                val reacted = if (parcel.readInt() == 0) null else ReactionCountDto.ReactionDto.valueOf(parcel.readString()!!)
                val reactable = parcel.readInt() != 0
                val period = if (parcel.readInt() == 0) null else parcel.readInt()
                // The count sizes the ArrayList up front and drives exactly that many nested
                // reads.
                val dataSize = parcel.readInt()
                val data = ArrayList<TextBlockDto>(dataSize)
                repeat(dataSize) { data += TextBlockDto.CREATOR.createFromParcel(parcel) }
                val author = MessageAuthorDto.CREATOR.createFromParcel(parcel)
                val pinner = MessageAuthorDto.CREATOR.createFromParcel(parcel)
                val writtenAt = parcel.readLong()
                val createdAt = parcel.readLong()
                // kind is always written from a non-null value, so the assertion throws only if
                // this slot holds a null string.
                val kind = parcel.readString()!!
                val reactionsSize = parcel.readInt()
                val reactions = ArrayList<ReactionCountDto>(reactionsSize)
                // Reactions come last, in the same count-then-elements form as data.
                repeat(reactionsSize) { reactions += ReactionCountDto.CREATOR.createFromParcel(parcel) }
                return PinnedMessageDto(
                    id = id,
                    reacted = reacted,
                    reactable = reactable,
                    period = period,
                    data = data,
                    author = author,
                    pinner = pinner,
                    writtenAt = writtenAt,
                    createdAt = createdAt,
                    kind = kind,
                    reactions = reactions,
                )
            }

            // Parcel uses this to build arrays of this type, and every slot starts as null.
            override fun newArray(size: Int): Array<PinnedMessageDto?> = arrayOfNulls(size)
        }
    }
}
