package com.vk.tv.domain.model

import android.os.Parcelable

/**
 * Тип для типов бэкграунда
 */
sealed interface TvBackground : Parcelable
