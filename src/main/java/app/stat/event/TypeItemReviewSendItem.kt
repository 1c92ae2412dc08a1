/*
 * Holds one nullable review rating, serialized under the review_rate key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeItemReviewSendItem(
    @SerializedName("review_rate")
    val reviewRate: Float? = null
)
