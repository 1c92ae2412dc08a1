/*
 * Converts Bidder to and from a JSON object with the required string keys id and nick. fromJson
 * rejects a null value for either key at once and a missing key after the object closes. toJson
 * writes id, then nick.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BidderJsonAdapter(
moshi: Moshi
): JsonAdapter<Bidder>() {

	/**
	 * selectName returns 0 for id and 1 for nick, matching the branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "nick")

	/**
	 * Both fields share this adapter because each is a non-null String.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")


	/**
	 * The capacity 28 is exactly the length of "GeneratedJsonAdapter(Bidder)".
	 */
	override fun toString(): kotlin.String = buildString(28) {
		append("GeneratedJsonAdapter(").append("Bidder").append(')')
	}


	override fun fromJson(reader: JsonReader): Bidder {
		var id: String? = null
		var nick: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
			-1 -> {
				// Unknown name, skip it.
				reader.skipName()
				reader.skipValue()
			}
			0 -> {
				// The elvis throw fires only on an explicit JSON null. An absent key leaves id
				// null until the missingProperty check after the loop.
				id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
			}
			1 -> {
				nick = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick", reader)
			}
			}
		}
		reader.endObject()
		// For example, {"id":"7"} fails here with missingProperty for nick.
		// {"id":"7","nick":"a","x":1} still succeeds because x is skipped.
		return Bidder(
				id = id ?: throw Util.missingProperty("id", "id", reader),
		nick = nick ?: throw Util.missingProperty("nick", "nick", reader)
    )
	}


	override fun toJson(writer: JsonWriter, value: Bidder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("nick")
        this.stringAdapter.toJson(writer, value.nick)
        writer.endObject()
	}

}
