package com.vk.catalog2.common.dto.api

import android.os.Parcelable

/**
 * API-ответ по поведению и внешнему виду строки или отдельной ячейки
 */
interface CatalogViewStyle : Parcelable
