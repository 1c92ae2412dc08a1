/*
 * Converts RuleDto to and from a JSON object with the keys id, request and products, and hands
 * each value to the adapter Moshi supplies for its type. fromJson gathers values into locals and
 * skips unknown keys. A bitmask records whether products appeared, and that decides whether the
 * object is built through the primary constructor or through a defaults-aware constructor that is
 * found by reflection and cached. toJson writes the three keys in the same order every time.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RuleDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RuleDto>() {
    /**
     * selectName below returns the position in this list: 0 for id, 1 for request, 2 for products,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "request", "products")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "id")
    private val requestAdapter: JsonAdapter<RequestDto?> =
        moshi.adapter<RequestDto?>(RequestDto::class.java, emptySet(), "request")
    private val productsAdapter: JsonAdapter<List<ProductDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java),
        emptySet(), "products")

    @Volatile
    private var constructorRef: Constructor<RuleDto>? = null

    override fun fromJson(reader: JsonReader): RuleDto {
        var id: Int? = null
        var request: RequestDto? = null
        var products: List<ProductDto>? = null
        // Starts with all bits set. Clearing bit 2 (value 4) records that products was read,
        // because products is the third constructor parameter and the only one tracked here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key must be consumed, or the
                    // reader would be out of step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id fails at once, while an absent id fails only after the
                    // whole object has been read.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // request is nullable, so both an explicit null and an absent key leave it
                    // null, with no error.
                    request = requestAdapter.fromJson(reader)
                }
                2 -> {
                    products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                    // Worked value: -1 and 0xfffffffb gives 0xfffffffb (-5), which is exactly the
                    // value tested after endObject.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used directly.
        if (mask0 == 0xfffffffb.toInt()) {
            // products!! cannot fail here, because the mask bit is cleared only after a non-null
            // list has been assigned.
            @Suppress("UNCHECKED_CAST")
            return RuleDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                request = request,
                products = products!!
            )
        } else {
            // Reached when products never appeared. mask0 is still -1, so bit 2 tells Kotlin's
            // synthetic constructor to use the declared default for products. The trailing null
            // fills the DefaultConstructorMarker slot, and id is still checked before the call.
            val localConstructor: Constructor<RuleDto> = this.constructorRef ?:
            RuleDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    RequestDto::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) .also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                request,
                products,
                mask0,
                null
            )
        }
    }

    /**
     * A null RuleDto throws instead of being written as JSON null. request is passed to its
     * adapter even when it is null.
     */
    override fun toJson(writer: JsonWriter, value: RuleDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("request")
        requestAdapter.toJson(writer, value.request)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length of GeneratedJsonAdapter(RuleDto): 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("RuleDto").append(')')
    }
}
