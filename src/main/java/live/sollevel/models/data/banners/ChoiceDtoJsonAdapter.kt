/*
 * Converts ChoiceDto to and from a JSON object, taking the keys in any order and dispatching on
 * their index in options. id, order, name and isWinner are required, and fromJson throws when one
 * holds an explicit null or is absent. votersCount, votesCount and previousDecision may be null or
 * absent and then stay null. Fields of the same type share an adapter, and toJson writes all seven
 * keys in declaration order.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChoiceDtoJsonAdapter(
moshi: Moshi
): JsonAdapter<ChoiceDto>() {

	/**
	 * Indexes 0 to 3 are the required fields and 4 to 6 the optional ones. Reordering this list
	 * means renumbering the when branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"id", "order", "name", "isWinner", "votersCount", "votesCount",
			"previousDecision")

	/**
	 * Serves both id and order.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

	/**
	 * The primitive adapter suits isWinner, which cannot be null. previousDecision uses the boxed
	 * adapter so that a JSON null is accepted.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isWinner")

	/**
	 * This boxed Int adapter is shared by votersCount and votesCount, and either may be null.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "votersCount")

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "previousDecision")


	/**
	 * The capacity 31 is exactly the length of "GeneratedJsonAdapter(ChoiceDto)".
	 */
	override fun toString(): kotlin.String = buildString(31) {
		append("GeneratedJsonAdapter(").append("ChoiceDto").append(')')
	}


	/**
	 * {"id":1,"order":0,"name":"A","isWinner":true} yields a ChoiceDto with the three optional
	 * fields null. Dropping "order" makes the constructor call throw missingProperty, and
	 * "name":null throws unexpectedNull inside the loop.
	 */
	override fun fromJson(reader: JsonReader): ChoiceDto {
		var id: Int? = null
		var order: Int? = null
		var name: String? = null
		var isWinner: Boolean? = null
		var votersCount: Int? = null
		var votesCount: Int? = null
		var previousDecision: Boolean? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
			-1 -> {
				// Unknown name, skip it.
				reader.skipName()
				reader.skipValue()
			}
			0 -> {
				id = this.intAdapter.fromJson(reader)
				if (id == null) {
					throw Util.unexpectedNull("id", "id", reader)
				}
			}
			1 -> {
				order = this.intAdapter.fromJson(reader)
				if (order == null) {
					throw Util.unexpectedNull("order", "order", reader)
				}
			}
			2 -> {
				name = this.stringAdapter.fromJson(reader)
				if (name == null) {
					throw Util.unexpectedNull("name", "name", reader)
				}
			}
			3 -> {
				isWinner = this.booleanAdapter.fromJson(reader)
				if (isWinner == null) {
					throw Util.unexpectedNull("isWinner", "isWinner", reader)
				}
			}
				// The optional fields take whatever the boxed adapters return, including null,
				// with no check.
				4 -> {
					votersCount = this.nullableIntAdapter.fromJson(reader)
				}
				5 -> {
					votesCount = this.nullableIntAdapter.fromJson(reader)
				}
				6 -> {
					previousDecision = this.nullableBooleanAdapter.fromJson(reader)
				}
			}
		}
    reader.endObject()
    // Only the four required locals are checked here. If a key repeated, its later value has
    // already overwritten the earlier one.
    return ChoiceDto(
        id = id  ?: throw Util.missingProperty("id", "id", reader),
        order = order  ?: throw Util.missingProperty("order", "order", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        isWinner = isWinner ?: throw Util.missingProperty("isWinner", "isWinner", reader),
        votersCount = votersCount,
        votesCount = votesCount,
        previousDecision = previousDecision,
    )
	}


	override fun toJson(writer: JsonWriter, value: ChoiceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nullable fields are still written by name. Whether a null appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("order")
        this.intAdapter.toJson(writer, value.order)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("isWinner")
        this.booleanAdapter.toJson(writer, value.isWinner)
        writer.name("votersCount")
        this.nullableIntAdapter.toJson(writer, value.votersCount)
        writer.name("votesCount")
        this.nullableIntAdapter.toJson(writer, value.votesCount)
        writer.name("previousDecision")
        this.nullableBooleanAdapter.toJson(writer, value.previousDecision)
        writer.endObject()
	}

}
