/*
 * Holds the quoted parent of a chat message, with the same JSON and Parcel handling as the message
 * but without the time code, parent and flags fields. In the parcel, only author carries a 0/1
 * presence marker; the text blocks are preceded by their count, styles relies on the string-list
 * length encoding for null, and isPrivate is stored as an int. CREATOR must read the fields in the
 * order writeToParcel writes them.
 */
package live.sollevel.models.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.textblock.TextBlockDto

@JsonClass(generateAdapter = true)
data class ChatMessageParentDto(
    @Json(name = "author")
    val author: MessageAuthorDto?,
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
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (author == null) {
                writeInt(0)
            } else {
                writeInt(1)
                author.writeToParcel(parcel, flags)
            }
            writeLong(createdAt)
            writeInt(data.size)
            data.forEach { textBlock ->
                textBlock.writeToParcel(parcel, flags)
            }
            writeString(id)
            writeStringList(styles)
            writeInt(if (isPrivate) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessageParentDto> =
            object : Parcelable.Creator<ChatMessageParentDto> {
                // Reads back in write order, starting at the current parcel position; when nested
                // in a message, this comes right after the marker int already consumed by the
                // message's reader.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    ChatMessageParentDto(
                        author = if (readInt() == 0) null else MessageAuthorDto.CREATOR.createFromParcel(this),
                        createdAt = readLong(),
                        data = arrayListOf<TextBlockDto>().apply {
                            // For a count of 0 the loop does not run and data becomes an empty
                            // list, matching a parent with no text blocks.
                            repeat(readInt()) { add(TextBlockDto.CREATOR.createFromParcel(parcel)) }
                        },
                        id = readString()!!,
                        styles = createStringArrayList(),
                        isPrivate = readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ChatMessageParentDto?> = arrayOfNulls(size)
            }
    }
}
