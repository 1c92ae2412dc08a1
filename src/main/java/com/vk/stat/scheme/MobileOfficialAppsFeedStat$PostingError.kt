package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Ошибка публикации записи
 *
 * @param message Текст ошибки
 * @param code Код ошибки
 */
data class `MobileOfficialAppsFeedStat$PostingError`(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("code")
    val code: String? = null
) {
    /**
     * Both fields default to null, so PostingError() is a valid instance.
     */
    override fun toString(): String = "PostingError(message=$message, code=$code)"
}
