/*
 * Converts ServiceErrorWithData to and from JSON objects with the keys error, error_description,
 * error_uri and data. It takes two type arguments, one for T and one for D, and asks Moshi for
 * delegate adapters for them and for String. fromJson reads the keys in any order and then builds
 * the result either through the ordinary constructor or through a reflective defaults constructor,
 * depending on whether data appeared. toJson writes all four keys in a fixed order.
 */
package ru.galvivex.netutils

import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ServiceErrorWithDataJsonAdapter<T, D : Parcelable>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<ServiceErrorWithData<T, D>>() {
  /**
   * Both T and D must be supplied. This check runs before the initializers that read types[0] and
   * types[1].
   */
  init {
    require(types.size == 2) {
      "TypeVariable mismatch: Expecting 2 types for generic type variables [T, D], but received ${types.size}"
    }
  }

  /**
   * selectName returns these positions: 0 is error, 1 error_description, 2 error_uri and 3 data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error",
      "error_description",
      "error_uri",
      "data")

  private val errorAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "error")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorDescription")

  /**
   * The payload adapter is resolved from types[1], so the concrete Parcelable class decides how
   * data is parsed.
   */
  private val dataAdapter: JsonAdapter<D?> = moshi.adapter(types[1], emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ServiceErrorWithData<T, D>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ServiceErrorWithData"})"

  override fun fromJson(reader: JsonReader): ServiceErrorWithData<T, D> {
    var error: T? = null
    var errorDescription: String? = null
    var errorUri: String? = null
    var data: D? = null
    // A set bit means the defaults constructor substitutes the default. The value -1 leaves data
    // defaulted, and seeing data clears bit 3, which yields 0xfffffff7.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null error is rejected here; a missing error key is reported after the
          // loop.
          error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
        }
        1 -> errorDescription = stringAdapter.fromJson(reader)
        2 -> errorUri = stringAdapter.fromJson(reader)
        3 -> {
          data = dataAdapter.fromJson(reader)
          mask = 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"error":"x","data":{}} sets the mask to 0xfffffff7 and uses the plain constructor,
    // while {"error":"x"} keeps -1, so the else branch lets data default to null.
    return if (mask == 0xfffffff7.toInt()) {
      ServiceErrorWithData(
          error = error as T
              ?: throw Util.missingProperty("error", "error", reader),
          errorDescription = errorDescription,
          errorUri = errorUri,
          data = data
      )
    } else {
      // The parameter types are erased: Object for T and the Parcelable bound for D, followed by
      // the int mask and the marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ServiceErrorWithData<T, D>> = this.constructorRef ?:
        (ServiceErrorWithData::class.java.getDeclaredConstructor(Object::class.java,
        String::class.java, String::class.java, Parcelable::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        as Constructor<ServiceErrorWithData<T, D>>).also { this.constructorRef = it }
      // The final null is passed for the marker parameter.
      localConstructor.newInstance(
          @Suppress("UNCHECKED_CAST")
          error ?: throw Util.missingProperty("error", "error", reader),
          errorDescription,
          errorUri,
          data,
          mask,
          null
      )
    }
  }

  /**
   * A null value is rejected instead of written. Null fields are still named, and the writer's
   * serializeNulls setting decides whether they are emitted.
   */
  override fun toJson(writer: JsonWriter, value: ServiceErrorWithData<T, D>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value.error)
    writer.name("error_description")
    stringAdapter.toJson(writer, value.errorDescription)
    writer.name("error_uri")
    stringAdapter.toJson(writer, value.errorUri)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
