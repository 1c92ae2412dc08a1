/*
 * Converts BaseUserDto to and from JSON objects with eight keys, handing each value to an adapter
 * taken from the Moshi instance passed in. fromJson reads values into locals while a bitmask
 * records which of the parameters with defaults were seen. It then builds the object with the
 * plain constructor, or with a reflectively found and cached constructor that receives the mask so
 * the class fills in its own defaults. toJson writes the same eight keys back in a fixed order. A
 * required key that is null or absent raises an error instead of producing an object.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseUserDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<BaseUserDto>() {
	/**
	 * Position in this list is the index selectName returns, so the when branches in fromJson must
	 * keep the same order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id",
			"nick",
			"hasAvatar",
			"avatarUrl",
			"nickColor",
			"role",
			"isVerifiedStreamer",
			"streamerActivity")

	/**
	 * Non-null string adapter shared by id, nick and avatarUrl; a JSON null read through it
	 * becomes an unexpectedNull error in fromJson.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasAvatar")

	private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "nickColor")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "role")

	private val streamerActivityAdapter: JsonAdapter<BaseUserDto.StreamerActivity?> =
			moshi.adapter(BaseUserDto.StreamerActivity::class.java, emptySet(), "streamerActivity")

	/**
	 * Kotlin's synthetic defaults constructor, looked up on the first read that lacks a defaulted
	 * key and reused after that. It is volatile so other threads see the stored reference, and
	 * threads that race the first lookup only store the same signature.
	 */
	@Volatile
	private var cachedConstructor: Constructor<BaseUserDto>? = null

	/**
	 * Capacity 33 is the exact length: 21 for the prefix, 11 for the class name and 1 for the
	 * parenthesis.
	 */
	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("BaseUserDto").append(')')
	}

	override fun fromJson(reader: JsonReader): BaseUserDto {
		var id: String? = null
		var nick: String? = null
		var hasAvatar: Boolean? = null
		var avatarUrl: String? = null
		var nickColor: Int? = null
		var role: String? = null
		// Starts as false rather than null because the reflective constructor needs a value for
		// its primitive parameter; the mask bit, not this value, decides whether the default is
		// used.
		var isVerifiedStreamer: Boolean? = false
		var streamerActivity: BaseUserDto.StreamerActivity? = null

		reader.beginObject()
		// Starts with every bit set. Bit 6 stands for isVerifiedStreamer and bit 7 for
		// streamerActivity, the two parameters with defaults, and a bit is cleared once its key is
		// read.
		var mask = -1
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
						hasAvatar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAvatar", "hasAvatar", reader)
					}
				3 -> {
						avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
					}
				4 -> {
						nickColor = nullableIntegerAdapter.fromJson(reader)
					}
				5 -> {
						role = nullableStringAdapter.fromJson(reader)
					}
				6 -> {
						isVerifiedStreamer = booleanAdapter.fromJson(reader) ?: throw
								Util.unexpectedNull("isVerifiedStreamer",
										"isVerifiedStreamer",
										reader)

					// Non-null value.
					mask = mask and 0x00000040.inv()
				}
				7 -> {
						streamerActivity = streamerActivityAdapter.fromJson(reader)
					// Nullable value.
					mask = mask and 0x00000080.inv()
				}
			}
		}
		reader.endObject()
		// 0xffffff3f is -1 with bits 6 and 7 cleared, so this holds only when both defaulted keys
		// appeared. With only streamerActivity present the mask is 0xffffff7f, and reading falls
		// through to the reflective path.
		if (mask == 0xffffff3f.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly.
			@Suppress("UNCHECKED_CAST")
			return BaseUserDto(
					id = id ?: throw Util.missingProperty("id", "id", reader),
					nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
					hasAvatar = hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
					avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
					nickColor = nickColor,
					role = role,
					isVerifiedStreamer = isVerifiedStreamer!!,
					streamerActivity = streamerActivity
			)
		}
		// The signature is the eight property types followed by the Int mask and the marker type
		// that Kotlin adds to a constructor with default arguments.
		val localConstructor = this.cachedConstructor ?: BaseUserDto::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				Boolean::class.javaPrimitiveType,
				String::class.java,
				Int::class.javaObjectType,
				String::class.java,
				Boolean::class.javaPrimitiveType,
				BaseUserDto.StreamerActivity::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
		// Set bits in mask tell the constructor which arguments to replace with their declared
		// defaults; required properties are still checked here, and a missing one raises
		// missingProperty.
		return localConstructor.newInstance(
				id ?: throw Util.missingProperty("id", "id", reader),
				nick ?: throw Util.missingProperty("nick", "nick", reader),
				hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
				avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
				nickColor,
				role,
				isVerifiedStreamer,
				streamerActivity,
				mask,
				/* DefaultConstructorMarker */ null)
	}

	override fun toJson(writer: JsonWriter, value_: BaseUserDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("nick")
		stringAdapter.toJson(writer, value_.nick)
		writer.name("hasAvatar")
		booleanAdapter.toJson(writer, value_.hasAvatar)
		writer.name("avatarUrl")
		stringAdapter.toJson(writer, value_.avatarUrl)
		writer.name("nickColor")
		// Null values are handed to the writer, which under Moshi's default drops the name and the
		// null together unless serializeNulls is on.
		nullableIntegerAdapter.toJson(writer, value_.nickColor)
		writer.name("role")
		nullableStringAdapter.toJson(writer, value_.role)
		writer.name("isVerifiedStreamer")
		booleanAdapter.toJson(writer, value_.isVerifiedStreamer)
		writer.name("streamerActivity")
		streamerActivityAdapter.toJson(writer, value_.streamerActivity)
		writer.endObject()
	}
}
