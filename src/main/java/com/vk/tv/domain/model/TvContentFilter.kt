package com.vk.tv.domain.model

import android.os.Parcelable

/**
 * Интерфейс, задающий пары ключ - значение
 */
interface TvContentFilter : Parcelable {

    /**
     * Ключ фильтра
     */
    val key: String

    /**
     * Значение фильтра
     */
    val value: String
}
