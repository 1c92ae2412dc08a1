/*
 * Converts ExternalInfo to and from JSON using one nullable string adapter for all four keys.
 * Reading accepts absent, null and unknown keys and leaves any unmatched property null, so it
 * never raises a missing-property error. Writing emits the keys in a fixed order, taking blogUrl
 * from channelUrl.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExternalInfoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ExternalInfo>() {
	private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
			"blogUrl",
			"authSource",
			"nick")

	/**
	 * Nullable, so a JSON null stays null instead of raising an error; every property shares it.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "avatarUrl")

	/**
	 * Capacity 34: 21 for the prefix, 12 for the class name and 1 for the parenthesis.
	 */
	override fun toString(): String = buildString(34) {
		append("GeneratedJsonAdapter(").append("ExternalInfo").append(')')
	}

	override fun fromJson(reader: JsonReader): ExternalInfo {
		var avatarUrl: String? = null
		var channelUrl: String? = null
		var authSource: String? = null
		var nickName: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
						// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
						avatarUrl = stringAdapter.fromJson(reader)
					}
				// Index 1 is the blogUrl key, stored as channelUrl.
				1 -> {
						channelUrl = stringAdapter.fromJson(reader)
					}
				2 -> {
						authSource = stringAdapter.fromJson(reader)
					}
				3 -> {
						nickName = stringAdapter.fromJson(reader)
					}
			}
		}
		reader.endObject()
		return ExternalInfo(
				avatarUrl = avatarUrl,
				channelUrl = channelUrl,
				authSource = authSource,
				nick = nickName,
		)
	}

	override fun toJson(writer: JsonWriter, value_: ExternalInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("avatarUrl")
		stringAdapter.toJson(writer, value_.avatarUrl)
		writer.name("blogUrl")
		stringAdapter.toJson(writer, value_.channelUrl)
		writer.name("authSource")
		stringAdapter.toJson(writer, value_.authSource)
		writer.name("nick")
		stringAdapter.toJson(writer, value_.nick)
		writer.endObject()
	}
}
