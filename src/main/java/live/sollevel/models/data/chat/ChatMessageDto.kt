/*
 * Carries one chat message as a Moshi-mapped JSON object and as an Android Parcelable.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order. In the
 * parcel, each nullable object field is preceded by an int presence marker (0 absent, 1 present),
 * the text blocks are preceded by their count, and the private flag is stored as an int. Nested
 * author, parent, flag and block values are written inline by their own writeToParcel, so the
 * reader must rebuild each with that type's own creator.
 */
package live.sollevel.models.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator
import live.sollevel.models.data.textblock.TextBlockDto
import live.sollevel.models.domain.chat.ChatMessageFlags

@JsonClass(generateAdapter = true)
data class ChatMessageDto(
    @Json(name = "timeCode")
    val timeCode: Long?,
    @Json(name = "author")
    val author: MessageAuthorDto?,
    @Json(name = "parent")
    val parent: ChatMessageParentDto?,
    @Json(name = "flags")
    val flags: ChatMessageFlags?,
    @Json(name = "createdAt")
    val createdAt: Long,
    @Json(name = "data")
    val data: List<TextBlockDto>,
    @Json(name = "id")
    val id: String,
    @Json(name = "styles")
    val styles: List<String>?,
    @Json(name = "isPrivate")
    val isPrivate: Boolean
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (timeCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(timeCode)
            }
            if (author == null) {
                writeInt(0)
            } else {
                writeInt(1)
                author.writeToParcel(parcel, flags)
            }
            if (parent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                parent.writeToParcel(parcel, flags)
            }
            // The property is qualified because the writeToParcel parameter named flags shadows
            // it; unqualified, the check would test the int parameter instead.
            if (this@ChatMessageDto.flags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@ChatMessageDto.flags.writeToParcel(parcel, flags)
            }
            writeLong(createdAt)
            // The count goes first so the reader knows how many blocks to read back; for example,
            // two blocks are written as 2 followed by both blocks.
            writeInt(data.size)
            data.forEach { textBlock ->
                textBlock.writeToParcel(parcel, flags)
            }
            writeString(id)
            // Android writes a null list as length -1, which createStringArrayList reads back as
            // null, so styles needs no separate presence marker.
            writeStringList(styles)
            writeInt(if (isPrivate) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessageDto> =
            object : Parcelable.Creator<ChatMessageDto> {
                // Reads fields in exactly the order writeToParcel wrote them, and each nullable
                // field first consumes its marker int; any change in order would misalign every
                // later read.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    ChatMessageDto(
                        timeCode = if (readInt() == 0) null else readLong(),
                        author = if (readInt() == 0) null else MessageAuthorDto.CREATOR.createFromParcel(
                            this
                        ),
                        parent = if (readInt() == 0) null else ChatMessageParentDto.CREATOR.createFromParcel(
                            this
                        ),
                        flags = if (readInt() == 0) null else parcelableCreator<ChatMessageFlags>().createFromParcel(this),
                        createdAt = readLong(),
                        data = arrayListOf<TextBlockDto>().apply {
                            repeat(readInt()) { add(TextBlockDto.CREATOR.createFromParcel(parcel)) }
                        },
                        id = readString()!!,
                        styles = createStringArrayList(),
                        isPrivate = readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ChatMessageDto?> = arrayOfNulls(size)
            }
    }
}
