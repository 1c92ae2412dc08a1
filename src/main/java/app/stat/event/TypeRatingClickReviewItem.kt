package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * ownerId must be given; fields are mutable, so changing one changes equals and hashCode.
 */
data class TypeRatingClickReviewItem(
    /**
     * ID профиля или сообщества.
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
