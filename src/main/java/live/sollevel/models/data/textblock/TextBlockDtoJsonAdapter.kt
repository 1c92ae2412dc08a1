/*
 * Maps TextBlockDto to and from a flat JSON object of fourteen keys, of which only "type" is
 * required. fromJson reads each key by its index in options into a nullable local, skips unknown
 * keys, and builds the DTO after the object closes. toJson writes all fourteen keys in the same
 * order. Ten string properties share one nullable string adapter, type uses a separate non-null
 * one, and isAnimated, nickColor and imageFormat each have their own adapter.
 */
package live.sollevel.models.data.textblock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import live.sollevel.models.data.textblock.TextBlockDto.ImageFormatTypeDto

public class TextBlockDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextBlockDto>() {
  /**
   * The when branches in fromJson match on this index order, so isAnimated is 10 and nickColor is
   * 12; a new key needs a matching branch at its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "url",
      "modificator", "id", "blogUrl", "nick", "name", "smallUrl", "mediumUrl", "isAnimated",
      "largeUrl", "nickColor", "imageFormat")

  /**
   * Both string adapters come from String::class.java, so a JSON null still comes back as null
   * here and is caught by the throw in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  /**
   * Asking for the boxed Boolean class gets Moshi's null-tolerant adapter, so JSON null gives null
   * instead of an error; the Int adapter for nickColor below works the same way.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isAnimated")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "nickColor")

  private val imageFormatTypeAdapter: JsonAdapter<ImageFormatTypeDto?> =
      moshi.adapter(ImageFormatTypeDto::class.java, emptySet(), "imageFormat")

  public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("TextBlockDto").append(')') }

  /**
   * Every local starts null, so a key that never appears and a key holding JSON null end the same,
   * except for type; a repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): TextBlockDto {
    var type: String? = null
    var content: String? = null
    var url: String? = null
    var modificator: String? = null
    var id: String? = null
    var blogUrl: String? = null
    var nick: String? = null
    var name: String? = null
    var smallUrl: String? = null
    var mediumUrl: String? = null
    var isAnimated: Boolean? = null
    var largeUrl: String? = null
    var nickColor: Int? = null
    var imageFormat: ImageFormatTypeDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null for type is rejected at once, with the reader's path in the
            // exception.
            type = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
            content = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
            url = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
            modificator = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
            id = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
            blogUrl = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
            nick = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
            name = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
            smallUrl = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
            mediumUrl = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
            isAnimated = booleanAdapter.fromJson(reader)
        }
        11 -> {
            largeUrl = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
            nickColor = integerAdapter.fromJson(reader)
        }
        13 -> {
            imageFormat = imageFormatTypeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested objects included, so
          // extra fields do not stop the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only type can make construction fail: an object with just "content" throws missingProperty
    // for type, while one with just "type" builds a block with every other property null.
    return TextBlockDto(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content,
        url = url,
        modificator = modificator,
        id = id,
        blogUrl = blogUrl,
        nick = nick,
        name = name,
        smallUrl = smallUrl,
        mediumUrl = mediumUrl,
        isAnimated = isAnimated,
        largeUrl = largeUrl,
        nickColor = nickColor,
        imageFormat = imageFormat,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TextBlockDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable properties are written even when null, and whether a null actually appears in the
    // output follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("modificator")
    nullableStringAdapter.toJson(writer, value_.modificator)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("blogUrl")
    nullableStringAdapter.toJson(writer, value_.blogUrl)
    writer.name("nick")
    nullableStringAdapter.toJson(writer, value_.nick)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("smallUrl")
    nullableStringAdapter.toJson(writer, value_.smallUrl)
    writer.name("mediumUrl")
    nullableStringAdapter.toJson(writer, value_.mediumUrl)
    writer.name("isAnimated")
    booleanAdapter.toJson(writer, value_.isAnimated)
    writer.name("largeUrl")
    nullableStringAdapter.toJson(writer, value_.largeUrl)
    writer.name("nickColor")
    integerAdapter.toJson(writer, value_.nickColor)
    writer.name("imageFormat")
    imageFormatTypeAdapter.toJson(writer, value_.imageFormat)
    writer.endObject()
  }
}
