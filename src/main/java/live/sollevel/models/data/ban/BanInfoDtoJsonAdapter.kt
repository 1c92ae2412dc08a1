/*
 * Converts BanInfoDto to and from a JSON object with the keys isPermanent, isTemporary, isByStream
 * and remainingTime. fromJson accepts the keys in any order, matches each one against options by
 * index, and leaves absent keys null, so no key is required. toJson always writes all four names
 * in a fixed order.
 */
package live.sollevel.models.data.ban

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BanInfoDtoJsonAdapter(
moshi: Moshi
): JsonAdapter<BanInfoDto>() {

	/**
	 * selectName returns the position in this list, so this order must match the when branches in
	 * fromJson: 0 is isPermanent through 3, which is remainingTime.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("isPermanent", "isTemporary", "isByStream", "remainingTime")

	/**
	 * One boxed Boolean adapter serves all three flag fields. The boxed type lets a JSON null come
	 * back as null instead of failing.
	 */
	private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPermanent")

	private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "remainingTime")
	
	/**
	 * The capacity 32 is exactly the length of "GeneratedJsonAdapter(BanInfoDto)".
	 */
	override fun toString(): kotlin.String = buildString(32) {
		append("GeneratedJsonAdapter(").append("BanInfoDto").append(')')
	}


	override fun fromJson(reader: JsonReader): BanInfoDto {
		var isPermanent: Boolean? = null
		var isTemporary: Boolean? = null
		var isByStream: Boolean? = null
		var remainingTime: Long? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// If a key repeats, the later value overwrites the earlier one. A name not in options
			// gives -1, and its name and value are skipped together.
			when (reader.selectName(this.options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				
				0 -> {
					isPermanent = this.booleanAdapter.fromJson(reader)
				}
				1 -> {
					isTemporary = this.booleanAdapter.fromJson(reader)
				}
				2 -> {
					isByStream = this.booleanAdapter.fromJson(reader)
				}
				3 -> {
					remainingTime = this.nullableLongAdapter.fromJson(reader)
				}
			}
		}
		reader.endObject()
        return BanInfoDto(isPermanent, isTemporary, isByStream, remainingTime)
	}


	override fun toJson(writer: JsonWriter, value: BanInfoDto?) {
		if (value       == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Null fields are handed on to the value adapters, so whether they appear as null or are
		// dropped depends on the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("isPermanent")
		this.booleanAdapter.toJson(writer, value.isPermanent)
		writer.name("isTemporary")
		this.booleanAdapter.toJson(writer, value.isTemporary)
		writer.name("isByStream")
		this.booleanAdapter.toJson(writer, value.isByStream)
		writer.name("remainingTime")
		this.nullableLongAdapter.toJson(writer, value.remainingTime)
		writer.endObject()
	}

}
