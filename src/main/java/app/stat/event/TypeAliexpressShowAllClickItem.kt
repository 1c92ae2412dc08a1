/*
 * Gson-mapped click record whose only field is an optional target URL.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeAliexpressShowAllClickItem(
    @SerializedName("target_url")
    val targetUrl: String? = null
)
