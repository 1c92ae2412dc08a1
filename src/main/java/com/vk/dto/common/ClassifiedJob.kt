/*
 * Describes a job listing, built either from JSON or from a Serializer stream that serializeTo
 * writes field by field. fromJson returns null when a required part is absent. Availability and
 * Salary are nested as stream parcelables, so their creators run inside this one's. Reading in
 * createFromSerializer must follow the write order exactly.
 */
package com.vk.dto.common

import com.vk.core.extensions.JsonExt
import com.vk.core.serialize.SerializeChecks
import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ClassifiedJob(
    val company: String,
    val profession: String,
    val city: String,
    val distance: Double,
    val availability: Availability,
    val salary: Salary,
    val fullName: String?,
    val phone: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Order is company, profession, city, distance, availability, salary, fullName, phone. The
     * last two may be null.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(company)
        s.writeString(profession)
        s.writeString(city)
        s.writeDouble(distance)
        s.writeStreamParcelable(availability)
        s.writeStreamParcelable(salary)
        s.writeString(fullName)
        s.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ClassifiedJob> {

            // The first six values pass through SerializeChecks.notNull with their field names.
            // fullName and phone are kept as read, possibly null.
            override fun createFromSerializer(s: Serializer): ClassifiedJob {
                return ClassifiedJob(
                    SerializeChecks.notNull("company", s.readString()),
                    SerializeChecks.notNull("profession", s.readString()),
                    SerializeChecks.notNull("city", s.readString()),
                    s.readDouble(),
                    SerializeChecks.notNull("availability", s.readStreamParcelable<Availability>(Availability::class.java.classLoader)),
                    SerializeChecks.notNull("salary", s.readStreamParcelable<Salary>(Salary::class.java.classLoader)),
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ClassifiedJob>(size)
        }

        /**
         * Each "?: return null" leaves the whole function, so a missing company, profession, city
         * or availability object gives null instead of a partial job. So does a salary for which
         * Salary.parse returns null. A missing distance becomes NaN through optDouble, while
         * fullname and phone stay optional.
         */
        fun fromJson(json: JSONObject): ClassifiedJob? {
            return ClassifiedJob(
                JsonExt.optStringOrNull(json, "company") ?: return null,
                JsonExt.optStringOrNull(json, "profession") ?: return null,
                JsonExt.optStringOrNull(json, "city") ?: return null,
                json.optDouble("distance"),
                Availability.fromJson(
                    json.optJSONObject("availability") ?: return null
                ),
                Salary.parse(
                    json.optJSONObject("salary") ?: return null
                ) ?: return null,
                JsonExt.optStringOrNull(json, "fullname"),
                JsonExt.optStringOrNull(json, "phone")
            )
        }
    }
}
