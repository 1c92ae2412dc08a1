/*
 * Converts ManagedChannel to and from JSON with Moshi. fromJson gathers the four keys in any order
 * into nullable locals and skips unknown keys. accessRole, channelUrl and owner must be present
 * and non-null, while willBeDeletedAt may be absent or null. Whether willBeDeletedAt is present
 * decides between a direct constructor call and a cached reflective call to the defaults
 * constructor.
 */
package ru.sollevel.user.models.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagedChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManagedChannel>() {

    /**
     * selectName returns the index into this list, and branches 0 to 3 below rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessRole", "channelUrl",
            "owner", "willBeDeletedAt")

    private val accessRoleAdapter: JsonAdapter<AccessRole> =
            moshi.adapter(AccessRole::class.java, emptySet(), "accessRole")

    private val channelUrlAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "channelUrl")

    private val ownerAdapter: JsonAdapter<ShortOwnerInfo> =
            moshi.adapter(ShortOwnerInfo::class.java, emptySet(), "owner")

    /**
     * Uses the boxed Long type so that JSON null can be read and written.
     */
    private val willBeDeletedAtAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "willBeDeletedAt")

    @Volatile
    private var constructorCache: Constructor<ManagedChannel>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ManagedChannel").append(')') }

    override fun fromJson(reader: JsonReader): ManagedChannel {
        var accessRole: AccessRole? = null
        var channelUrl: String? = null
        var owner: ShortOwnerInfo? = null
        var willBeDeletedAt: Long? = null
        // Only bit 3, for the fourth parameter willBeDeletedAt, is ever cleared. The bits for the
        // three required parameters stay set, but the defaults constructor ignores them because
        // those parameters have no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null that is present throws unexpectedNull here; an absent key is
                    // caught after the loop by missingProperty instead.
                    accessRole = accessRoleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("accessRole", "accessRole", reader)
                }
                1 -> {
                    channelUrl = channelUrlAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("channelUrl", "channelUrl", reader)
                }
                2 -> {
                    owner = ownerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner",
                            "owner", reader)
                }
                3 -> {
                    // An explicit JSON null is accepted and still clears the bit, so the direct
                    // constructor receives null.
                    willBeDeletedAt = willBeDeletedAtAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If willBeDeletedAt appears, -1 with bit 3 cleared gives 0xfffffff7 and the direct call
        // is used. Without it, mask0 stays -1 and the reflective path applies the null default.
        if (mask0 == 0xfffffff7.toInt()) {
            return ManagedChannel(
                accessRole = accessRole ?: throw Util.missingProperty("accessRole", "accessRole",
                        reader),
                channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "channelUrl",
                        reader),
                owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
                willBeDeletedAt = willBeDeletedAt
            )
        } else {
            val localConstructor: Constructor<ManagedChannel> = this.constructorCache ?:
            ManagedChannel::class.java.getDeclaredConstructor(AccessRole::class.java,
                    String::class.java, ShortOwnerInfo::class.java, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it }
            // The required values are null-checked on this path too, so a missing field fails the
            // same way whichever constructor is used.
            return localConstructor.newInstance(accessRole ?:
                    throw Util.missingProperty("accessRole", "accessRole", reader), channelUrl ?:
                    throw Util.missingProperty("channelUrl", "channelUrl", reader), owner ?:
                    throw Util.missingProperty("owner", "owner", reader), willBeDeletedAt, mask0, null)
        }
    }

    /**
     * All four keys are written in declaration order; whether a null willBeDeletedAt appears in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ManagedChannel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessRole")
        accessRoleAdapter.toJson(writer, value.accessRole)
        writer.name("channelUrl")
        channelUrlAdapter.toJson(writer, value.channelUrl)
        writer.name("owner")
        ownerAdapter.toJson(writer, value.owner)
        writer.name("willBeDeletedAt")
        willBeDeletedAtAdapter.toJson(writer, value.willBeDeletedAt)
        writer.endObject()
    }
}
