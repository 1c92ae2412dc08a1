/*
 * Converts DynamicBlockDto to and from JSON for Moshi. The constructor fetches one delegate
 * adapter per distinct field type from the Moshi instance, and fromJson and toJson route each
 * field through the matching delegate, including the List<DynamicBlockDto> adapter that handles
 * nested child blocks. Reading collects fields into local variables, then builds the object
 * through the primary constructor. When the onlyForAuthorized key was absent, it uses Kotlin's
 * synthetic defaults constructor instead, found by reflection and cached in a field. Writing emits
 * a name for every property in declaration order.
 */
package live.sollevel.models.data.dynamic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DynamicBlockDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DynamicBlockDto>() {
  /**
   * Key order here fixes the index that selectName returns, and the when branches in fromJson
   * depend on it. Index 5 is onlyForAuthorized, matching its bit in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "emptyTitle",
      "emptyDescription", "sourceUrl", "onlyForAuthorized", "type", "buttons", "blocks", "style",
      "expandable", "onlyForFilters", "expandUrl", "defaultLimit")

  /**
   * Non-null adapter shared by id and type; a JSON null for either makes fromJson throw rather
   * than store null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by all six optional string fields: title, emptyTitle, emptyDescription, sourceUrl,
   * style and expandUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "onlyForAuthorized")

  /**
   * Serves both buttons and onlyForFilters.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "buttons")

  /**
   * Decodes each element as another DynamicBlockDto, so child blocks are read recursively to
   * whatever depth the JSON has.
   */
  private val nullableDynamicBlockDtoListAdapter: JsonAdapter<List<DynamicBlockDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicBlockDto::class.java),
      emptySet(), "blocks")

  /**
   * Uses the boxed Boolean class so expandable can hold null, unlike booleanAdapter, which uses
   * the primitive class and rejects null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "expandable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "defaultLimit")

  @Volatile
  private var constructorRef: Constructor<DynamicBlockDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DynamicBlockDto").append(')') }

  override fun fromJson(reader: JsonReader): DynamicBlockDto {
    var id: String? = null
    var title: String? = null
    var emptyTitle: String? = null
    var emptyDescription: String? = null
    var sourceUrl: String? = null
    // Starts at false so a non-null value can fill the primitive parameter of the defaults
    // constructor. When the key is absent, the mask makes that constructor apply the declared
    // default instead.
    var onlyForAuthorized: Boolean? = false
    var type: String? = null
    var buttons: List<String>? = null
    var blocks: List<DynamicBlockDto>? = null
    var style: String? = null
    var expandable: Boolean? = null
    var onlyForFilters: List<String>? = null
    var expandUrl: String? = null
    var defaultLimit: Int? = null
    // Holds one bit per constructor parameter, all set at first; a set bit tells the defaults
    // constructor to use that parameter's default. Only bit 5 (onlyForAuthorized) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          emptyTitle = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          emptyDescription = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          sourceUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          onlyForAuthorized = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("onlyForAuthorized", "onlyForAuthorized", reader)
          // Clears bit 5 to record that onlyForAuthorized came from the JSON: -1 with the bit for
          // 32 removed gives 0xFFFFFFDF.
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        7 -> {
          buttons = nullableListOfStringAdapter.fromJson(reader)
        }
        8 -> {
          blocks = nullableDynamicBlockDtoListAdapter.fromJson(reader)
        }
        9 -> {
          style = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          expandable = nullableBooleanAdapter.fromJson(reader)
        }
        11 -> {
          onlyForFilters = nullableListOfStringAdapter.fromJson(reader)
        }
        12 -> {
          expandUrl = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          defaultLimit = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, so an unknown key holding a nested object or array
          // is passed over entirely.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when bit 5 was cleared, that is, when onlyForAuthorized was present. For
    // example, {"id":"a","type":"b","onlyForAuthorized":true} yields 0xFFFFFFDF and takes the
    // plain constructor. A missing id or type throws missingProperty in either branch, after the
    // whole object has been consumed.
    if (mask0 == 0xFFFFFFDF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DynamicBlockDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        emptyTitle = emptyTitle,
        emptyDescription = emptyDescription,
        sourceUrl = sourceUrl,
        onlyForAuthorized = onlyForAuthorized ?: false,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        buttons = buttons,
        blocks = blocks,
        style = style,
        expandable = expandable,
        onlyForFilters = onlyForFilters,
        expandUrl = expandUrl,
        defaultLimit = defaultLimit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: DynamicBlockDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          List::class.java, List::class.java, String::class.java, Boolean::class.javaObjectType,
          List::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the lookup above: the fourteen properties, then mask0, then null for the
      // marker parameter. For example, mask0 is -1 when onlyForAuthorized was absent, so its
      // placeholder false is replaced by the declared default.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title,
          emptyTitle,
          emptyDescription,
          sourceUrl,
          onlyForAuthorized, 
          type ?: throw Util.missingProperty("type", "type", reader),
          buttons,
          blocks,
          style,
          expandable,
          onlyForFilters,
          expandUrl,
          defaultLimit,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here; callers that want to write null need the nullSafe wrapper named
   * in the message.
   */
  override fun toJson(writer: JsonWriter, value: DynamicBlockDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A name is written for every property, including ones whose value is null; how that null is
    // emitted is left to the nullable delegate and the writer.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("emptyTitle")
    nullableStringAdapter.toJson(writer, value.emptyTitle)
    writer.name("emptyDescription")
    nullableStringAdapter.toJson(writer, value.emptyDescription)
    writer.name("sourceUrl")
    nullableStringAdapter.toJson(writer, value.sourceUrl)
    writer.name("onlyForAuthorized")
    booleanAdapter.toJson(writer, value.onlyForAuthorized)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("buttons")
    nullableListOfStringAdapter.toJson(writer, value.buttons)
    writer.name("blocks")
    nullableDynamicBlockDtoListAdapter.toJson(writer, value.blocks)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value.style)
    writer.name("expandable")
    nullableBooleanAdapter.toJson(writer, value.expandable)
    writer.name("onlyForFilters")
    nullableListOfStringAdapter.toJson(writer, value.onlyForFilters)
    writer.name("expandUrl")
    nullableStringAdapter.toJson(writer, value.expandUrl)
    writer.name("defaultLimit")
    nullableIntAdapter.toJson(writer, value.defaultLimit)
    writer.endObject()
  }
}
