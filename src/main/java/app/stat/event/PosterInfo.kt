/*
 * Gson-mapped background id, defaulting to 0, plus an optional Long owner id, both mutable.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class PosterInfo(
    @SerializedName("background_id")
    var backgroundId: Int = 0,

    @SerializedName("background_owner_id")
    var backgroundOwnerId: Long? = null
)
