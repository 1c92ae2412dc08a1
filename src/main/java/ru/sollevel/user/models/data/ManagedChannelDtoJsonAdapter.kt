/*
 * Moshi adapter that converts between a JSON object and ManagedChannelDto. fromJson matches the
 * four known keys by their index in options, skips any other key, and records in a bitmask which
 * defaulted properties were read. If all of them were read it calls the plain constructor;
 * otherwise it calls the synthetic defaults constructor, which is looked up by reflection and kept
 * in constructorRef. toJson writes the four properties in a fixed order through the same typed
 * adapters.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ManagedChannelDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ManagedChannelDto>() {
    /**
     * selectName returns the index in this list: 0 is accessRole, 1 is channelUrl, 2 is owner and
     * 3 is willBeDeletedAt, matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("accessRole", "channelUrl", "owner", "willBeDeletedAt")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "accessRole")
    private val ownerAdapter = moshi.adapter<OwnerDto>(OwnerDto::class.java, emptySet(), "owner")
    private val longAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "willBeDeletedAt")

    // Cached synthetic constructor that fills in defaults for the properties flagged in the mask.
    @Volatile
    private var constructorRef: Constructor<ManagedChannelDto>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ManagedChannelDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ManagedChannelDto {
        var accessRole: String? = null
        var channelUrl: String? = null
        var owner: OwnerDto? = null
        var willBeDeletedAt: Long? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws because accessRole and channelUrl are non-null
                    // strings, while owner and willBeDeletedAt accept an explicit null.
                    accessRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessRole", "accessRole", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                // channelUrl clears no bit because it has no default, so if it is absent,
                // missingProperty throws instead.
                1 -> {
                    channelUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelUrl", "channelUrl", reader)
                }
                2 -> {
                    owner = ownerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    willBeDeletedAt = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -14 is the complement of 13, which is -1 with bits 0, 2 and 3 cleared. This path
        // therefore runs only when accessRole, owner and willBeDeletedAt were all read, which is
        // why the cast on accessRole holds.
        if (mask0 == -14) {
            return ManagedChannelDto(accessRole = accessRole as String, channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "channelUrl", reader), owner = owner, willBeDeletedAt = willBeDeletedAt)
        }
        // Example: JSON with only channelUrl leaves mask0 at -1, so accessRole is passed as null,
        // and set bits 0, 2 and 3 make the constructor use the defaults for accessRole, owner and
        // willBeDeletedAt.
        val localConstructor = constructorRef ?: ManagedChannelDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            OwnerDto::class.java,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            accessRole,
            channelUrl ?: throw Util.missingProperty("channelUrl", "channelUrl", reader),
            owner,
            willBeDeletedAt,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ManagedChannelDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessRole")
        stringAdapter.toJson(writer, value_.accessRole)
        writer.name("channelUrl")
        stringAdapter.toJson(writer, value_.channelUrl)
        writer.name("owner")
        ownerAdapter.toJson(writer, value_.owner)
        writer.name("willBeDeletedAt")
        longAdapter.toJson(writer, value_.willBeDeletedAt)
        writer.endObject()
    }
}
