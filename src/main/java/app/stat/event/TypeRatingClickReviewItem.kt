package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * ownerId must be given; fields are mutable, so changing one changes equals and hashCode.
 */
data class TypeRatingClickReviewItem(
    /**
     * ID профиля или сообщества.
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
