/*
 * Converts FrontendFlags to and from JSON with Moshi. fromJson reads keys in any order, skips
 * unknown keys, and records in mask0 which of the three defaulted parameters it saw. If all three
 * appear, it calls the constructor directly; otherwise it calls the Kotlin defaults constructor by
 * reflection, so absent parameters take their declared defaults.
 */
package ru.sollevel.user.models.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FrontendFlagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FrontendFlags>() {

    /**
     * selectName returns the index into this list, so branches 0, 1 and 2 below depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("canViewAdultContent",
            "isVKLinkPopupShowed", "hideAdditionalVotePaidWarning")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "canViewAdultContent")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isVKLinkPopupShowed")

    /**
     * The defaults constructor is looked up once and then reused; if two threads race, both look
     * up the same constructor and one write wins.
     */
    @Volatile
    private var constructorCache: Constructor<FrontendFlags>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("FrontendFlags").append(')') }

    override fun fromJson(reader: JsonReader): FrontendFlags {
        var canViewAdultContent: Boolean = false
        var isVKLinkPopupShowed: Boolean? = null
        var hideAdditionalVotePaidWarning: Boolean = false
        // Every bit starts set; the first, second and third keys clear bits 0, 1 and 2, matching
        // parameter positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here because the property is non-null; a repeated key
                    // simply overwrites the earlier value.
                    canViewAdultContent = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("canViewAdultContent", "canViewAdultContent",
                                    reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    isVKLinkPopupShowed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x0000002.inv())
                }
                2 -> {
                    hideAdditionalVotePaidWarning = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hideAdditionalVotePaidWarning",
                                    "hideAdditionalVotePaidWarning", reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every key appeared. For example, if
        // only canViewAdultContent appears, mask0 is 0xfffffffe and the reflective path fills in
        // false and null for the other two.
        if (mask0 == 0xfffffff8.toInt()) {
            return FrontendFlags(canViewAdultContent, isVKLinkPopupShowed,
                    hideAdditionalVotePaidWarning)
        } else {
            val localConstructor: Constructor<FrontendFlags> =
                    this.constructorCache ?: FrontendFlags::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it }
            // The final null fills the DefaultConstructorMarker parameter, which exists only to
            // make the synthetic constructor's signature distinct.
            return localConstructor.newInstance(canViewAdultContent, isVKLinkPopupShowed,
                    hideAdditionalVotePaidWarning, mask0, null)
        }
    }

    /**
     * All three keys are written in declaration order; whether a null isVKLinkPopupShowed appears
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: FrontendFlags?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canViewAdultContent")
        booleanAdapter.toJson(writer, value.canViewAdultContent)
        writer.name("isVKLinkPopupShowed")
        nullableBooleanAdapter.toJson(writer, value.isVKLinkPopupShowed)
        writer.name("hideAdditionalVotePaidWarning")
        booleanAdapter.toJson(writer, value.hideAdditionalVotePaidWarning)
        writer.endObject()
    }
}
