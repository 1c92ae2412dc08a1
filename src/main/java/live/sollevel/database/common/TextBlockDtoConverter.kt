package live.sollevel.database.common

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.textblock.TextBlockDto

/**
 * Stores a list of text blocks as JSON. Room does not create it; the instance is given when the
 * database is built.
 */
@ProvidedTypeConverter
class TextBlockDtoConverter(moshi: Moshi) {
    private val adapter: JsonAdapter<List<TextBlockDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TextBlockDto::class.java))

    @TypeConverter
    fun toDbValue(value: List<TextBlockDto>?): String? = value?.let(adapter::toJson)

    /** A NULL column reads back as an empty list. */
    @TypeConverter
    fun fromDbValue(value: String?): List<TextBlockDto> = value?.let(adapter::fromJson).orEmpty()
}
