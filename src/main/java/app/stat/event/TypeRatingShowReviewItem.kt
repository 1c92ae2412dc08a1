package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * Same fields as TypeRatingClickReviewItem; ownerId is required, and the others default to null.
 */
data class TypeRatingShowReviewItem(
    /**
     * id профиля, либо сообщества.
     */
    @SerializedName("owner_id")
    var ownerId: Long,
    /**
     * Средняя оценка.
     */
    @SerializedName("rate_value")
    var rateValue: Float? = null,
    /**
     * Количество оценок.
     */
    @SerializedName("rate_count")
    var rateCount: Int? = null
)
