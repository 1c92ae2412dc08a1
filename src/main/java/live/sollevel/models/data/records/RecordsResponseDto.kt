/*
 * Holds a list of RecordDto decoded from the JSON key "records" and writes its Parcelable form by
 * hand, as a count followed by each record. writeToParcel and CREATOR.createFromParcel must keep
 * this exact order: reading takes the count first and then calls RecordDto's creator that many
 * times, in index order.
 */
package live.sollevel.models.data.records

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class RecordsResponseDto(
    @Json(name = "records")
    val recordsDto: List<RecordDto>,
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.apply {
            // The size goes first so that createFromParcel knows how many records to read back.
            writeInt(recordsDto.size)
            recordsDto.forEach { it.writeToParcel(this, flags) }
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordsResponseDto> = object : Parcelable.Creator<RecordsResponseDto> {
            override fun createFromParcel(source: Parcel): RecordsResponseDto {
                return RecordsResponseDto(
                    recordsDto = List(
                        size = source.readInt(),
                        init = { parcelableCreator<RecordDto>().createFromParcel(source) }
                    )
                )
            }
            
            override fun newArray(size: Int): Array<RecordsResponseDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
