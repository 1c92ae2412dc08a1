/*
 * Converts between JSON objects and CurrentRule values for Moshi. Five delegate adapters are
 * obtained from the Moshi instance at construction, and fromJson sends each key to one of them by
 * its index in options. Each value goes into a nullable local, and CurrentRule is built once the
 * object closes. Id, progress, products and watchingDuration must be present and non-null; request
 * may be absent or null. Writing emits every field in a fixed order.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("unused")
class CurrentRuleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CurrentRule>() {

    /**
     * Key order here sets the indices 0 to 4 that selectName returns in fromJson, so adding or
     * reordering a key means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "progress", "products",
      "watchingDuration", "request")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "id")

    private val progressAdapter: JsonAdapter<Progress> = moshi.adapter<Progress>(Progress::class.java,
      emptySet(), "progress")

    private val productsAdapter: JsonAdapter<List<ProductDto>> =
      moshi.adapter<List<ProductDto>>(Types.newParameterizedType(List::class.java,
      ProductDto::class.java), emptySet(), "products")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "watchingDuration")

    private val requestAdapter: JsonAdapter<RequestState> =
      moshi.adapter<RequestState>(RequestState::class.java, emptySet(), "request")

    /**
     * A key that appears twice keeps its last value, since each branch just overwrites its local.
     * Required fields are checked only after endObject, so a missing key is reported once the
     * whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): CurrentRule {
      var id: Int? = null
      var progress: Progress? = null
      var products: List<ProductDto>? = null
      var watchingDuration: Long? = null
      var request: RequestState? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
          1 -> progress = progressAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("progress",
              "progress", reader)
          2 -> products = productsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("products",
              "products", reader)
          3 -> watchingDuration = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("watchingDuration",
              "watchingDuration", reader)
          // There is no null check here, so a JSON null and an absent key both leave request null.
          4 -> request = requestAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value must be consumed too, or the next hasNext and selectName would land on it
            // instead of on a name.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return CurrentRule(
          id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
          progress = progress ?: throw JsonUtil.missingProperty("progress", "progress", reader),
          products = products ?: throw JsonUtil.missingProperty("products", "products", reader),
          watchingDuration = watchingDuration ?: throw JsonUtil.missingProperty("watchingDuration",
              "watchingDuration", reader),
          request = request
      )
    }

    /**
     * Writes all five names in the same order as options, including request when it is null, which
     * then reaches requestAdapter as a null value.
     */
    override fun toJson(writer: JsonWriter, value: CurrentRule?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("progress")
      progressAdapter.toJson(writer, value.progress)
      writer.name("products")
      productsAdapter.toJson(writer, value.products)
      writer.name("watchingDuration")
      longAdapter.toJson(writer, value.watchingDuration)
      writer.name("request")
      requestAdapter.toJson(writer, value.request)
      writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentRule)"
  }
