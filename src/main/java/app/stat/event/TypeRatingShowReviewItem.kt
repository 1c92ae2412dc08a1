package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same fields as TypeRatingClickReviewItem; ownerId is required, and the others default to null.
 */
data class TypeRatingShowReviewItem(
    /**
     * id профиля, либо сообщества.
     */
    @c_2("owner_id")
    var ownerId: Long,
    /**
     * Средняя оценка.
     */
    @c_2("rate_value")
    var rateValue: Float? = null,
    /**
     * Количество оценок.
     */
    @c_2("rate_count")
    var rateCount: Int? = null
)
