package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * контекст для [apps_ads_skipped]:
 * - timeout - время ожидания объявления вышло;
 * - network_no_ad - ответ не содержит рекламных объявлений (пустая выдача);
 * - network_error - объявления не загружено из-за ошибки;
 */
enum class AppsAdsSkippedReasonItem {
    /**
     * Serialized as these strings, so renaming a constant leaves its output unchanged.
     */
    @SerializedName("timeout")
    TIMEOUT,

    @SerializedName("network_no_ad")
    NETWORK_NO_AD,

    @SerializedName("network_error")
    NETWORK_ERROR;

    companion object {
        @JvmStatic
        fun allValues(): Array<AppsAdsSkippedReasonItem> {
            // Listed by hand; a new constant must be added here too.
            return arrayOf(
                TIMEOUT,
                NETWORK_NO_AD,
                NETWORK_ERROR
            )
        }
    }
}
