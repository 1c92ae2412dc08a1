/*
 * Converts ServiceError to and from JSON objects with the keys error, error_description, error_uri
 * and code. The constructor takes the single type argument for T and asks Moshi for one delegate
 * adapter per field type. fromJson streams the keys through these delegates, then calls either the
 * ordinary constructor or a reflective defaults constructor, depending on whether code was
 * present. toJson writes every key in a fixed order.
 */
package ru.galvivex.netutils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * @see ServiceError
 */
class ServiceErrorJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<ServiceError<T>>() {
  /**
   * Only T is generic, so exactly one type argument is needed. This block runs before the property
   * initializers below, so the check happens before types[0] is read.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * The order here fixes the indices that selectName returns: 0 is error, 1 error_description, 2
   * error_uri and 3 code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error",
      "error_description",
      "error_uri",
      "code")

  private val errorAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "error")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorDescription")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  @Volatile
  private var constructorRef: Constructor<ServiceError<T>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ServiceError"})"

  override fun fromJson(reader: JsonReader): ServiceError<T> {
    var error: T? = null
    var errorDescription: String? = null
    var errorUri: String? = null
    var code: Int? = null
    // In the defaults mask a set bit means "use the default" for that parameter. Starting at -1
    // marks code as defaulted, and finding code clears bit 3 (its position), which gives
    // 0xfffffff7.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for error fails here; an absent error key is caught only after
          // the loop.
          error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
        }
        1 -> errorDescription = stringAdapter.fromJson(reader)
        2 -> errorUri = stringAdapter.fromJson(reader)
        3 -> {
          code = intAdapter.fromJson(reader)
          mask = 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in a response are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter that has a default was supplied, so the ordinary constructor works. Example:
    // {"error":"x","code":5} gives mask 0xfffffff7 and code 5, while {"error":"x"} leaves mask at
    // -1 and takes the else branch, so code gets its default of null.
    return if (mask == 0xfffffff7.toInt()) {
      ServiceError(
          error = error as T
              ?: throw Util.missingProperty("error", "error", reader),
          errorDescription = errorDescription,
          errorUri = errorUri,
          code = code
      )
    } else {
      // The defaults constructor takes the erased field types (Object for T, Integer for code),
      // then the int mask and a marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ServiceError<T>> = this.constructorRef ?:
        (ServiceError::class.java.getDeclaredConstructor(Object::class.java, String::class.java,
        String::class.java, Integer::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ServiceError<T>>).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask tells the constructor which
      // arguments to replace with defaults.
      localConstructor.newInstance(
          @Suppress("UNCHECKED_CAST")
          error ?: throw Util.missingProperty("error", "error", reader),
          errorDescription,
          errorUri,
          code,
          mask,
          null
      )
    }
  }

  /**
   * All four names are always written; whether the null values appear depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ServiceError<T>?) {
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
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
