package com.vk.tv.domain.model

import android.os.Parcelable

/**
 * Интерфейс, задающий пары ключ - значение
 */
interface TvContentFilter : Parcelable {

    /**
     * Ключ фильтра
     */
    fun getKey(): String

    /**
     * Значение фильтра
     */
    fun getValue(): String
}
