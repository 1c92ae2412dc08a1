/*
 * Converts Link to and from JSON. It reads source and id through a non-null string adapter and
 * externalInfo through whatever adapter Moshi supplies for ExternalInfo. The loop gathers values
 * into locals, and the constructor call then checks the required ones. Unknown keys are skipped,
 * and writing emits all three keys in order.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<Link>() {
	private val options: JsonReader.Options = JsonReader.Options.of("source",
			"id",
			"externalInfo")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "source")

	private val externalInfoAdapter: JsonAdapter<ExternalInfo?> = moshi.adapter(ExternalInfo::class.java, emptySet(),
			"externalInfo")

	/**
	 * Capacity 26: 21 for the prefix, 4 for the class name and 1 for the parenthesis.
	 */
	override fun toString(): String = buildString(26) {
		append("GeneratedJsonAdapter(").append("Link").append(')')
	}

	override fun fromJson(reader: JsonReader): Link {
		var source: String? = null
		var id: String? = null
		var externalInfo: ExternalInfo? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
						// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
						// A JSON null for source fails here with unexpectedNull, while an absent
						// key is caught later by missingProperty.
						source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
					}
				1 -> {
						id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
					}
				2 -> {
						// A null or absent externalInfo both leave the property null.
						externalInfo = externalInfoAdapter.fromJson(reader)
					}
			}
		}
		reader.endObject()
		return Link(
				source = source ?: throw Util.missingProperty("source", "source", reader),
				id = id ?: throw Util.missingProperty("id", "id", reader),
				externalInfo = externalInfo,
		)
	}

	override fun toJson(writer: JsonWriter, value_: Link?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("source")
		stringAdapter.toJson(writer, value_.source)
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("externalInfo")
		externalInfoAdapter.toJson(writer, value_.externalInfo)
		writer.endObject()
	}
}
