/*
 * Maps an auth code status integer to its constant: fromValue(2) gives APPROVED, while null or an
 * unmatched value gives EXPIRED.
 */
package com.vk.tv.domain.model.auth

enum class TvAuthCodeStatus(
    val status: Int
) {

    CREATED(0),
    OPENED(1),
    APPROVED(2),
    DECLINED(3),
    EXPIRED(4);

    companion object {

        fun fromValue(value: Int?): TvAuthCodeStatus {
            values().forEach {
                if (value != null && it.status == value) {
                    return it
                }
            }
            return EXPIRED
        }

    }

}
