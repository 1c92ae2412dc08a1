/*
 * Holds two adult-status flags and converts them to and from a JSON object under fixed keys, so
 * fromJson(toJson()) gives back the same flags.
 */
package adult

import org.json.JSONObject

class AdultStatus(
    val adultByProfile: Boolean,
    val adultConfirmed: Boolean
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_ADULT_BY_PROFILE, adultByProfile)
            put(KEY_ADULT_CONFIRMED, adultConfirmed)
        }
    }

    companion object {

        private const val KEY_ADULT_BY_PROFILE = "is_adult_by_profile"
        private const val KEY_ADULT_CONFIRMED = "is_adult_confirm"

        /**
         * optBoolean reads a missing key as false, so an empty object yields both flags false.
         */
        fun fromJson(json: JSONObject): AdultStatus {
            return AdultStatus(
                adultByProfile = json.optBoolean(KEY_ADULT_BY_PROFILE),
                adultConfirmed = json.optBoolean(KEY_ADULT_CONFIRMED)
            )
        }
    }
}
