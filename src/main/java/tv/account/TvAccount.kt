/*
 * Immutable TV account profile whose construction rejects negative ids.
 */
package tv.account

import com.vk.tv.domain.model.TvImage

/**
 * Data class representing a TV account user.
 *
 */
data class TvAccount(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val image: TvImage,
    val birthDate: String,
    val mobilePhone: String,
    val sex: Int
) {
    /**
     * Zero is accepted, but a negative id makes require throw IllegalArgumentException, so no
     * instance can hold one.
     */
    init {
        require(id >= 0) { "invalid id value, must be more than or equal to 0" }
    }
}
