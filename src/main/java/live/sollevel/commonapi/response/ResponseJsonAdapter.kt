/*
 * Converts a generic Response envelope to and from JSON. It delegates the payload to an adapter
 * for the single type argument T and the extra field to the Extra adapter. Reading skips unknown
 * keys, requires "data", and records in a mask whether "extra" appeared. That mask decides between
 * the primary constructor and a reflectively found default-arguments constructor, which is cached
 * for later calls.
 */
package live.sollevel.commonapi.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<Response<T>>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "extra"
    )

    /**
     * Runs before dataAdapter is initialized, since Kotlin initializes members in declaration
     * order, so a wrong count fails here instead of at types[0]. For example,
     * Response<List<Reward>> supplies the single type List<Reward>.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val dataAdapter: JsonAdapter<T> =
        moshi.adapter(types[0], emptySet(), "data")

    private val extraAdapter: JsonAdapter<Extra?> =
        moshi.adapter(Extra::class.java, emptySet(), "extra")

    @Volatile
    @Suppress("HasPlatformType")
    private var constructorRef: Constructor<Response<T>>? = null


    override fun fromJson(reader: JsonReader): Response<T> {
        reader.beginObject()

        // Only bit 1, for extra, is tracked, because data has no default and must always be
        // present.
        var mask = -1
        var data: T? = null
        var extra: Extra? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for "data" is rejected; errors name the property data_ and the
                    // JSON key data.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                }

                1 -> {
                    extra = extraAdapter.fromJson(reader)
                    // Mask out the second bit
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // The value -1 with bit 1 cleared is -3, meaning "extra" was seen; otherwise the mask
        // stays -1.
        if (mask == -3) {
            return Response(
                data = data ?: throw Util.missingProperty(
                    "data_",
                    "data",
                    reader
                ),
                extra = extra
            )
        }

        // "extra" was absent: use the synthetic constructor that applies its default
        @Suppress("UNCHECKED_CAST")
        val localConstructorRef = this.constructorRef
            ?: (Response::class.java.getDeclaredConstructor(
                Any::class.java,
                Extra::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<Response<T>>).also { this.constructorRef = it }

        // The payload parameter is looked up as Any because T is erased at runtime. Data is
        // checked for absence on this path too, since this path is taken whenever "extra" is
        // missing.
        return localConstructorRef.newInstance(
            data ?: throw Util.missingProperty(
                "data_",
                "data",
                reader
            ),
            extra,
            mask,
            null,
        )
    }

    /**
     * Writes "data" then "extra" through their adapters; a null Response is refused.
     */
    override fun toJson(writer: JsonWriter, response: Response<T>?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, response.data)
        writer.name("extra")
        extraAdapter.toJson(writer, response.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Response)"
}
