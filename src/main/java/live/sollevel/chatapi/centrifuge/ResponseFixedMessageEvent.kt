/*
 * Holds a pinned-message event that Moshi reads from JSON and that Android can also pass through a
 * Parcel. writeToParcel and ParcelCreator.createFromParcel must handle the fields in the same
 * order: data, the reactions flag, count and items, then type and id. Only type is non-null.
 */
package live.sollevel.chatapi.centrifuge

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.banners.PinnedMessageDto
import live.sollevel.models.data.banners.ReactionCountDto

@JsonClass(generateAdapter = true)
public data class ResponseFixedMessageEvent(
  @Json(name = "data") public val data: PinnedMessageDto?,
  @Json(name = "reactions") public val reactions: List<ReactionCountDto>?,
  @Json(name = "type") public val type: String,
  @Json(name = "id") public val id: String?,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      // A null reactions list is written as the single int 0. A list of two is written as 1, 2 and
      // then two parcelables.
      writeParcelable(data, flags)
      (reactions == null).let { isNull ->
        writeInt(if (isNull) 0 else 1)
        if (!isNull) {
          writeInt(reactions!!.size)
          reactions.forEach {
             writeParcelable(it, flags)
          }
        }
      }
      // type is written as a plain string. When it is read back, requireNotNull throws if the
      // parcel yields null at that position.
      writeString(type)
      writeString(id)
    }
  }

  public companion object {
    const val ESTIMATED_SIZE: Int = 8

    @JvmField
    val CREATOR: Parcelable.Creator<ResponseFixedMessageEvent> = ParcelCreator()
  }


  public class ParcelCreator: Parcelable.Creator<ResponseFixedMessageEvent> {
    public override fun createFromParcel(parcel: Parcel): ResponseFixedMessageEvent = with(parcel) {
        // The arguments are evaluated left to right, so the reads follow the write order exactly.
        // A mismatch would shift every later field.
        ResponseFixedMessageEvent(readParcelable<PinnedMessageDto>(ResponseFixedMessageEvent::class.java.classLoader),
                      if (readInt() == 0) null else readInt().let { sz ->
                        buildList(sz) {
                          repeat(sz) {
                             // The !! turns a null element read from the parcel into an exception,
                             // because the list type does not allow null items.
                             add(readParcelable<ReactionCountDto>(ResponseFixedMessageEvent::class.java.classLoader)!!)
                          }
                        }
                      }, requireNotNull(readString()), readString()) }

    public override fun newArray(size: Int): Array<ResponseFixedMessageEvent?> = arrayOfNulls(size)
  }
}
