/*
 * Carries four job-availability flags, parsed from JSON and round-tripped through a Serializer,
 * which writes and reads the booleans in one fixed order.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class Availability(
    val remote: Boolean,
    val noExperience: Boolean,
    val partTime: Boolean,
    val watch: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * The order remote, noExperience, partTime, watch must match createFromSerializer, because the
     * stream stores no field names.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(remote)
        s.writeBoolean(noExperience)
        s.writeBoolean(partTime)
        s.writeBoolean(watch)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<Availability> {

            override fun createFromSerializer(s: Serializer): Availability {
                val remote = s.readBoolean()
                val noExperience = s.readBoolean()
                val partTime = s.readBoolean()
                val watch = s.readBoolean()
                return Availability(remote, noExperience, partTime, watch)
            }

            override fun newArray(size: Int) = arrayOfNulls<Availability>(size)
        }

        /**
         * optBoolean returns false for a missing or unconvertible key, so this never fails and
         * absent flags read as false. partTime comes from the key "parttime".
         */
        fun fromJson(json: JSONObject): Availability {
            return Availability(
                json.optBoolean("remote"),
                json.optBoolean("no_experience"),
                json.optBoolean("parttime"),
                json.optBoolean("watch")
            )
        }
    }
}
