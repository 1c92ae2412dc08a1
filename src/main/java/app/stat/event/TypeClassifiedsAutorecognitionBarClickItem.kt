/*
 * Gson-mapped record with a non-null Long owner id and Int content id, both mutable after
 * construction.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionBarClickItem(
    @SerializedName("owner_id")
    var ownerId: Long,
    @SerializedName("content_id")
    var contentId: Int,
)
