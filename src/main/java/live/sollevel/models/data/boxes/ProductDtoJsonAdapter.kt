/*
 * Reads and writes ProductDto as a JSON object for Moshi. Keys are matched against options by
 * index, and each value goes through an int or string delegate adapter. After the object closes,
 * the constructor is called with id, logoUrl and title required. deliveryStatus may be missing or
 * null, and unknown keys are skipped.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("unused")
class ProductDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "logoUrl", "title",
          "deliveryStatus")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
          emptySet(), "id")

    /**
     * One adapter serves both logoUrl and title, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "logoUrl")

    private val deliveryStatusAdapter: JsonAdapter<String?> =
          moshi.adapter<String?>(String::class.java, emptySet(), "deliveryStatus")

    /**
     * Example: {"id":7,"title":"A","logoUrl":"u"} yields ProductDto(7, "u", "A", null). The same
     * input with "title":null throws unexpectedNull at once, while dropping title throws
     * missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): ProductDto {
      var id: Int? = null
      var logoUrl: String? = null
      var title: String? = null
      var deliveryStatus: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
          1 -> logoUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("logoUrl",
              "logoUrl", reader)
          2 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title",
              reader)
          // A JSON null is kept as null here rather than rejected.
          3 -> deliveryStatus = deliveryStatusAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return ProductDto(
          id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
          logoUrl = logoUrl ?: throw JsonUtil.missingProperty("logoUrl", "logoUrl", reader),
          title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
          deliveryStatus = deliveryStatus
      )
    }

    /**
     * The order written here does not need to match the read order, since fromJson matches fields
     * by name.
     */
    override fun toJson(writer: JsonWriter, value: ProductDto?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("logoUrl")
      stringAdapter.toJson(writer, value.logoUrl)
      writer.name("title")
      stringAdapter.toJson(writer, value.title)
      writer.name("deliveryStatus")
      deliveryStatusAdapter.toJson(writer, value.deliveryStatus)
      writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductDto)"
  }
