/*
 * Converts ReactionRequest to and from JSON, mapping the enum property to the JSON key
 * contentType. fromJson records in a bit mask whether the defaulted reactionType key was present.
 * If it was, the primary constructor is called directly. Otherwise a reflected synthetic
 * constructor is used so the class's own default applies. That constructor is looked up once and
 * cached in a volatile field shared across threads.
 */
package live.sollevel.models.data.reactions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReactionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReactionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentId", "contentType",
      "reactionType")

  private val contentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  /**
   * The JSON key is contentType, but error messages use the property name reactionContentType.
   */
  private val reactionContentTypeAdapter: JsonAdapter<ReactionContentType> =
      moshi.adapter(ReactionContentType::class.java, emptySet(), "reactionContentType")

  /**
   * Unlike contentIdAdapter, this adapter's null results are accepted, because reactionType is
   * nullable.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reactionType")

  /**
   * Volatile makes a cached constructor visible to other threads. If two threads race, both
   * reflect and store equivalent constructors.
   */
  @Volatile
  private var constructorRef: Constructor<ReactionRequest>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ReactionRequest").append(')') }

  override fun fromJson(reader: JsonReader): ReactionRequest {
    var contentId: String? = null
    var reactionContentType: ReactionContentType? = null
    var reactionType: String? = null
    // All bits start set. Bit 2 (value 4) stands for reactionType, the third parameter, and is
    // cleared when that key is read. The synthetic constructor treats a set bit as "use the
    // default" and a cleared bit as "value supplied".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contentId = contentIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contentId", "contentId", reader)
        1 -> reactionContentType = reactionContentTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("reactionContentType", "contentType", reader)
        2 -> {
          // A JSON null is stored as null and still counts as supplied, so the bit is cleared
          // either way.
          reactionType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with all three keys clears bit 2, so mask0 equals 0xfffffffb and this branch runs.
    // Without reactionType, mask0 stays -1 and the reflective branch runs.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReactionRequest(
          contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
          reactionContentType = reactionContentType ?: throw Util.missingProperty("reactionContentType",
              "contentType", reader),
          reactionType = reactionType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReactionRequest> = this.constructorRef ?:
          ReactionRequest::class.java.getDeclaredConstructor(String::class.java,
          ReactionContentType::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic signature: the three properties, then the mask, then null
      // for the marker parameter.
      return localConstructor.newInstance(
          contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
          reactionContentType ?: throw Util.missingProperty("reactionContentType", "contentType", reader),
          reactionType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReactionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    contentIdAdapter.toJson(writer, value_.contentId)
    writer.name("contentType")
    reactionContentTypeAdapter.toJson(writer, value_.reactionContentType)
    writer.name("reactionType")
    // reactionType is handed to the adapter even when null. Unlike the required fields, it is not
    // checked first.
    stringAdapter.toJson(writer, value_.reactionType)
    writer.endObject()
  }
}
