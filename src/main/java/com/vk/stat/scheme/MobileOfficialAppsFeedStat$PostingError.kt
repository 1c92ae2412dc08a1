package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * Ошибка публикации записи
 *
 * @param message Текст ошибки
 * @param code Код ошибки
 */
data class `MobileOfficialAppsFeedStat$PostingError`(
    @c_2("message")
    val message: String? = null,

    @c_2("code")
    val code: String? = null
) {
    /**
     * Both fields default to null, so PostingError() is a valid instance.
     */
    override fun toString(): String = "PostingError(message=$message, code=$code)"
}
