/*
 * Converts a JSON object of ten boolean flags to and from FlagsDto through Moshi. fromJson reads
 * keys in any order, skips unknown ones, and records in the bitmask mask0 which of the ten it has
 * seen. When all ten were read it calls FlagsDto's plain constructor. Otherwise it calls a
 * reflected constructor that also takes the mask; that constructor is cached in constructorRef
 * after the first lookup. toJson writes all ten keys in a fixed order with the one shared boolean
 * adapter.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlagsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FlagsDto>() {

    /**
     * Key order here fixes the index that selectName returns: index 0 is isStreamer and index 9 is
     * hasConfirmedEmail. The when branches and the mask bits in fromJson both depend on this
     * order.
     */
    private val options = JsonReader.Options.of("isStreamer", "isAdmin", "isTestUser", "hasReadOnlyBan",
        "hasTotalBan", "receiveGiftSubscriptionsOnlyAsFollower", "paidFunctionsAvailable",
        "isReadyToMakeReview", "hasVKGroupLinkedChannels", "hasConfirmedEmail")

    /**
     * One adapter for Moshi's boolean type serves all ten flags, both for reading and for writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isStreamer")

    @Volatile
    private var constructorRef: Constructor<FlagsDto>? = null

    /**
     * Capacity 30 is the exact length: 21 characters for the prefix, 8 for FlagsDto and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("FlagsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FlagsDto {
        // These false values are placeholders. For any flag absent from the JSON its mask bit
        // stays set, and by Kotlin's default-argument convention the reflected constructor then
        // uses that parameter's default instead of the placeholder.
        var isStreamer: Boolean? = false
        var isAdmin: Boolean? = false
        var isTestUser: Boolean? = false
        var hasReadOnlyBan: Boolean? = false
        var hasTotalBan: Boolean? = false
        var receiveGiftSubscriptionsOnlyAsFollower: Boolean? = false
        var paidFunctionsAvailable: Boolean? = false
        var isReadyToMakeReview: Boolean? = false
        var hasVKGroupLinkedChannels: Boolean? = false
        var hasConfirmedEmail: Boolean? = false
        // A set bit n means flag n, in options order, was not read. Starting from -1 all 32 bits
        // are set, and each key that is read clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isStreamer = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isStreamer", "isStreamer", reader)
                    // Clears bit 0. A repeated key overwrites the stored value and leaves the bit
                    // clear, so the last occurrence wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isAdmin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isAdmin", "isAdmin", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isTestUser = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isTestUser", "isTestUser", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hasReadOnlyBan = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasReadOnlyBan", "hasReadOnlyBan", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    hasTotalBan = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasTotalBan", "hasTotalBan", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    receiveGiftSubscriptionsOnlyAsFollower =
                            booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("receiveGiftSubscriptionsOnlyAsFollower",
                                "receiveGiftSubscriptionsOnlyAsFollower", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    paidFunctionsAvailable = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paidFunctionsAvailable", "paidFunctionsAvailable",
                                reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isReadyToMakeReview = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isReadyToMakeReview", "isReadyToMakeReview", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    hasVKGroupLinkedChannels = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasVKGroupLinkedChannels",
                                "hasVKGroupLinkedChannels", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    hasConfirmedEmail = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasConfirmedEmail", "hasConfirmedEmail", reader)
                    // Clears bit 9, the highest of the ten; 0xfffffdff is -1 with the bit 1 shl 9
                    // removed.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all ten keys were read, bits 0 to 9 are clear and mask0 equals 0xfffffc00 (-1024).
        // Every local then holds a read value and the !! casts cannot fail. For example, JSON with
        // only isStreamer and isAdmin leaves mask0 at 0xfffffffc, so the reflective branch runs.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FlagsDto(
                isStreamer = isStreamer!!,
                isAdmin = isAdmin!!,
                isTestUser = isTestUser!!,
                hasReadOnlyBan = hasReadOnlyBan!!,
                hasTotalBan = hasTotalBan!!,
                receiveGiftSubscriptionsOnlyAsFollower = receiveGiftSubscriptionsOnlyAsFollower!!,
                paidFunctionsAvailable = paidFunctionsAvailable!!,
                isReadyToMakeReview = isReadyToMakeReview!!,
                hasVKGroupLinkedChannels = hasVKGroupLinkedChannels!!,
                hasConfirmedEmail = hasConfirmedEmail!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (idempotent)
            var localConstructor: Constructor<FlagsDto>? = this.constructorRef
            if (localConstructor == null) {
                // The lookup asks for ten boolean parameters, then the int mask, then the
                // DefaultConstructorMarker type. That is the shape Kotlin gives a constructor with
                // default arguments.
                localConstructor = FlagsDto::class.java.getDeclaredConstructor(Boolean::class.java,
                        Boolean::class.java, Boolean::class.java, Boolean::class.java,
                        Boolean::class.java, Boolean::class.java, Boolean::class.java,
                        Boolean::class.java, Boolean::class.java, Boolean::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments follow the same order as the lookup, with mask0 in the int slot. The final
            // null fills the marker slot.
            localConstructor.newInstance(
                isStreamer,
                isAdmin,
                isTestUser,
                hasReadOnlyBan,
                hasTotalBan,
                receiveGiftSubscriptionsOnlyAsFollower,
                paidFunctionsAvailable,
                isReadyToMakeReview,
                hasVKGroupLinkedChannels,
                hasConfirmedEmail,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null instead of writing JSON null; callers that need null support wrap this
     * adapter with nullSafe(). All ten keys are written every time, whichever keys the input JSON
     * had.
     */
    override fun toJson(writer: JsonWriter, value_: FlagsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isStreamer")
        booleanAdapter.toJson(writer, value_.isStreamer)
        writer.name("isAdmin")
        booleanAdapter.toJson(writer, value_.isAdmin)
        writer.name("isTestUser")
        booleanAdapter.toJson(writer, value_.isTestUser)
        writer.name("hasReadOnlyBan")
        booleanAdapter.toJson(writer, value_.hasReadOnlyBan)
        writer.name("hasTotalBan")
        booleanAdapter.toJson(writer, value_.hasTotalBan)
        writer.name("receiveGiftSubscriptionsOnlyAsFollower")
        booleanAdapter.toJson(writer, value_.receiveGiftSubscriptionsOnlyAsFollower)
        writer.name("paidFunctionsAvailable")
        booleanAdapter.toJson(writer, value_.paidFunctionsAvailable)
        writer.name("isReadyToMakeReview")
        booleanAdapter.toJson(writer, value_.isReadyToMakeReview)
        writer.name("hasVKGroupLinkedChannels")
        booleanAdapter.toJson(writer, value_.hasVKGroupLinkedChannels)
        writer.name("hasConfirmedEmail")
        booleanAdapter.toJson(writer, value_.hasConfirmedEmail)
        writer.endObject()
    }
}
