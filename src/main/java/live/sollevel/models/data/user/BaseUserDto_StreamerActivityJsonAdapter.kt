/*
 * Reads and writes BaseUserDto.StreamerActivity as a JSON object whose only key is level. Unknown
 * keys are skipped, and a missing or null level both give a StreamerActivity with a null level, so
 * reading never fails for lack of data.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseUserDto_StreamerActivityJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<BaseUserDto.StreamerActivity>() {
	private val options: JsonReader.Options = JsonReader.Options.of("level")

	private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "level")

	/**
	 * Capacity 50: 21 for the prefix, 28 for the nested class name and 1 for the parenthesis.
	 */
	override fun toString(): String = buildString(50) {
		append("GeneratedJsonAdapter(").append("BaseUserDto.StreamerActivity").append(')')
	}

	override fun fromJson(reader: JsonReader): BaseUserDto.StreamerActivity {
		var level: Int? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
						// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
						level = nullableIntegerAdapter.fromJson(reader)
					}
			}
		}
		reader.endObject()
		return BaseUserDto.StreamerActivity(level = level)
	}

	override fun toJson(writer: JsonWriter, value_: BaseUserDto.StreamerActivity?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("level")
		nullableIntegerAdapter.toJson(writer, value_.level)
		writer.endObject()
	}
}
