/*
 * Moshi adapter that reads and writes FrontendFlagsDto. fromJson reads known names into locals and
 * skips unknown ones. A bit mask tracks which defaulted fields appeared. The mask picks either the
 * primary constructor or a cached reflective defaults constructor that fills in the rest. toJson
 * writes the three flags in declaration order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "REDUNDANT_NULLABLE", "NAME_SHADOWING",
        "UNCHECKED_CAST", "VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL"
)
public class FrontendFlagsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FrontendFlagsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("canViewAdultContent",
      "isVKLinkPopupShowed", "hideAdditionalVotePaidWarning")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canViewAdultContent")

  /**
   * The boxed Boolean type lets this adapter return null for a JSON null, which the two primitive
   * flags may not hold.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isVKLinkPopupShowed")

  @Volatile
  private var constructorRef: Constructor<FrontendFlagsDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FrontendFlagsDto").append(')') }

  public override fun fromJson(reader: JsonReader): FrontendFlagsDto {
    // These initial values are only placeholders; whether a default applies is decided by _mask0,
    // not by them.
    var canViewAdultContent: Boolean? = false
    var isVKLinkPopupShowed: Boolean? = null
    var hideAdditionalVotePaidWarning: Boolean? = false

    // The bits follow parameter position: bit 0 for canViewAdultContent and bit 2 for
    // hideAdditionalVotePaidWarning. Bit 1 belongs to isVKLinkPopupShowed, which has no default,
    // so it is never cleared.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          canViewAdultContent = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("canViewAdultContent", "canViewAdultContent", reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An absent field and a JSON null both give null, and no mask bit is touched.
          isVKLinkPopupShowed = nullableBooleanAdapter.fromJson(reader)
        }
        2 -> {
          hideAdditionalVotePaidWarning = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("hideAdditionalVotePaidWarning",
              "hideAdditionalVotePaidWarning", reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa is the mask with bits 0 and 2 cleared, so both defaulted flags were in the input.
    // Example: only canViewAdultContent present gives 0xfffffffe, which takes the reflective path
    // and sets hideAdditionalVotePaidWarning to its default false.
    if (_mask0 == 0xfffffffa.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FrontendFlagsDto(
          canViewAdultContent = canViewAdultContent!!,
          isVKLinkPopupShowed = isVKLinkPopupShowed,
          hideAdditionalVotePaidWarning = hideAdditionalVotePaidWarning!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FrontendFlagsDto> = this.constructorRef ?:
          FrontendFlagsDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
          // Cached once in the volatile field; concurrent first calls at worst look it up twice.
          this@FrontendFlagsDtoJsonAdapter.constructorRef = this
          }
      // For a set mask bit, the placeholder passed in that slot is ignored and the declared
      // default is used instead.
      return localConstructor.newInstance(
          canViewAdultContent,
          isVKLinkPopupShowed,
          hideAdditionalVotePaidWarning,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FrontendFlagsDto?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("canViewAdultContent")
    booleanAdapter.toJson(writer, value_.canViewAdultContent)
    writer.name("isVKLinkPopupShowed")
    nullableBooleanAdapter.toJson(writer, value_.isVKLinkPopupShowed)
    writer.name("hideAdditionalVotePaidWarning")
    booleanAdapter.toJson(writer, value_.hideAdditionalVotePaidWarning)
    writer.endObject()
  }
}
