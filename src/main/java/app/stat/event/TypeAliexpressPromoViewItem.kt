/*
 * Gson-mapped view record holding an optional Int position and an optional Long owner id.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeAliexpressPromoViewItem(
    @SerializedName("position") val position: Int? = null,
    @SerializedName("owner_id") val ownerId: Long? = null
)
