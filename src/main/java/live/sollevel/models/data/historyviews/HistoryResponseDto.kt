/*
 * Carries the list of ViewDto entries taken from the "views" JSON member. It is parceled as a
 * count followed by each entry's own parcel form in list order, and createFromParcel rebuilds the
 * list by reading that same sequence.
 */
package live.sollevel.models.data.historyviews

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryResponseDto(
    @Json(name = "views")
    val views: List<ViewDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many entries follow. For example, two views
        // write the int 2 and then two ViewDto payloads back to back. An empty list writes only 0.
        parcel.writeInt(views.size)
        views.forEach { view ->
            view.writeToParcel(parcel, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<HistoryResponseDto> {
        override fun createFromParcel(parcel: Parcel): HistoryResponseDto {
            // This reads exactly viewsCount entries through ViewDto.CREATOR, which consumes each
            // entry in the layout ViewDto.writeToParcel produced.
            val viewsCount = parcel.readInt()
            val views = ArrayList<ViewDto>(viewsCount).apply {
                repeat(viewsCount) {
                    add(ViewDto.CREATOR.createFromParcel(parcel))
                }
            }
            return HistoryResponseDto(
                views = views
            )
        }

        override fun newArray(size: Int): Array<HistoryResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
