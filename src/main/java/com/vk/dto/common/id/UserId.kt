/*
 * Wraps a signed long id so it moves between Parcel, Gson and Kotlin equality as the bare number.
 * A parcel carries exactly one long, and CREATOR reads that long back. The Gson adapter writes the
 * number and reads it back. Null on either side of the Gson adapter collapses to 0, which is
 * DEFAULT.
 */
package com.vk.dto.common.id

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Id of a user (positive) or a community (negative). Zero is the empty id, [DEFAULT].
 */
data class UserId(val value: Long) : Parcelable {

    /**
     * Only the number is printed, so UserId(-5) gives "-5" rather than the data class form.
     */
    override fun toString(): String = value.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The single long is the whole parcel form; createFromParcel reads it with readLong, so
        // the two must change together.
        dest.writeLong(value)
    }

    /** Reads and writes a UserId as the plain number of the JSON. */
    class GsonSerializer(private val flagged: Boolean) : JsonSerializer<UserId>, JsonDeserializer<UserId> {

        /**
         * A null src writes 0, the same number DEFAULT holds.
         */
        override fun serialize(src: UserId?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            JsonPrimitive(src?.value ?: 0L)

        /**
         * A missing element or JSON null gives DEFAULT instead of null; any other element goes
         * through asLong, so -42 gives UserId(-42).
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserId =
            if (json == null || json.isJsonNull) DEFAULT else UserId(json.asLong)
    }

    companion object {
        @JvmField
        val DEFAULT = UserId(0L)

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserId> {
            override fun createFromParcel(source: Parcel): UserId = UserId(source.readLong())

            override fun newArray(size: Int): Array<UserId?> = arrayOfNulls(size)
        }
    }
}
