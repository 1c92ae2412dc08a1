/*
 * Converts RefsBaseUserDto to and from JSON, with id, nick and avatarURL required and nickColor
 * optional. Reading skips unknown keys, raises unexpectedNull for a null required value and
 * missingProperty for an absent one. It then calls the constructor directly, since no parameter
 * has a default. Writing emits all four keys in order.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefsBaseUserDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<RefsBaseUserDto>() {
	/**
	 * The avatar key is avatarURL with capital letters, and matching is exact, so a key spelled
	 * avatarUrl goes to the skip branch and the property is then reported missing.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id",
			"nick",
			"avatarURL",
			"nickColor")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

	private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "nickColor")

	/**
	 * Capacity 37: 21 for the prefix, 15 for the class name and 1 for the parenthesis.
	 */
	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("RefsBaseUserDto").append(')')
	}

	override fun fromJson(reader: JsonReader): RefsBaseUserDto {
		var id: String? = null
		var nick: String? = null
		var avatarUrl: String? = null
		var nickColor: Int? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
						// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
						id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
					}
				1 -> {
						nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick", reader)
					}
				2 -> {
						// Error messages carry both the property name avatarUrl and the JSON name
						// avatarURL.
						avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarURL", reader)
					}
				3 -> {
						// A null or absent nickColor both leave the value null.
						nickColor = nullableIntegerAdapter.fromJson(reader)
					}
			}
		}
		reader.endObject()
		return RefsBaseUserDto(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
				avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarURL", reader),
				nickColor = nickColor,
		)
	}

	override fun toJson(writer: JsonWriter, value_: RefsBaseUserDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("nick")
		stringAdapter.toJson(writer, value_.nick)
		writer.name("avatarURL")
		stringAdapter.toJson(writer, value_.avatarUrl)
		writer.name("nickColor")
		nullableIntegerAdapter.toJson(writer, value_.nickColor)
		writer.endObject()
	}
}
