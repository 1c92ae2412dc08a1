/*
 * Gson-mapped click record pairing an optional list position with an optional target URL string.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeAliexpressPromoClickItem(
    @SerializedName("position") val position: Int? = null,
    @SerializedName("target_url")
    val targetUrl: String? = null
)
