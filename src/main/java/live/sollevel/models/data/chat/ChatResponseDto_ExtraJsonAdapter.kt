/*
 * Converts ChatResponseDto.Extra to and from a JSON object with the keys "banInfo" and "isLast",
 * both nullable. fromJson records in mask0 whether isLast appeared. If it did, the constructor is
 * called directly. Otherwise a constructor taking the values, the mask and a marker is found by
 * reflection, cached in constructorRef and called, so that isLast takes its declared default.
 * toJson writes both keys in a fixed order.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtils
import live.sollevel.models.data.ban.BanInfoDto
import live.sollevel.models.data.chat.ChatResponseDto.Extra

public class ChatResponseDto_ExtraJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Extra>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banInfo", "isLast")

  private val banInfoAdapter: JsonAdapter<BanInfoDto?> =
      moshi.adapter<BanInfoDto?>(BanInfoDto::class.java, emptySet(), "banInfo")

  private val isLastAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isLast")

  /**
   * Volatile makes a constructor cached by one thread visible to the others. Two threads racing
   * only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Extra>? = null

  override fun fromJson(reader: JsonReader): ChatResponseDto.Extra {
    var banInfo: BanInfoDto? = null
    var isLast: Boolean? = null
    // All bits set means no defaulted parameter has been seen yet. Bit 1 (value 2) stands for
    // isLast, and clearing it turns -1 into 0xfffffffd, which is -3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // banInfo has no default, so it is not tracked in the mask; a missing key and an
          // explicit null both leave it null.
          banInfo = banInfoAdapter.fromJson(reader)

        }
        1 -> {
          isLast = isLastAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept
          // rather than being replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -3 only when isLast was read at least once.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with reflection defaults are present.
      Extra(
        banInfo = banInfo,
        isLast = isLast
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor = this.constructorRef ?:
          Extra::class.java.getDeclaredConstructor(BanInfoDto::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the read values, the mask (set bits mark parameters to default) and a
      // null marker. For example, {"banInfo":null} leaves mask0 at -1, so isLast takes its
      // default.
      localConstructor.newInstance(
          banInfo,
          isLast,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; callers that need null output must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Extra?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banInfo")
    banInfoAdapter.toJson(writer, value_.banInfo)
    writer.name("isLast")
    isLastAdapter.toJson(writer, value_.isLast)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChatResponseDto.Extra").append(')')
    }
}
