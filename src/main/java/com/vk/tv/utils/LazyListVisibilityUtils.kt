package com.vk.tv.utils

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.tv.foundation.lazy.grid.TvLazyGridItemInfo
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyListItemInfo
import androidx.tv.foundation.lazy.list.TvLazyListState

/*
 * Утилиты для расчёта видимости элементов LazyList и LazyGrid.
 *
 * Видимость элемента считается в процентах (0..100) по тому, какая часть
 * элемента обрезана началом и концом видимой области.
 */

/**
 * Возвращает все видимые элементы, видимые хотя бы на [minPercent]%.
 */
fun visibleItemsAtLeast(
    listState: TvLazyListState,
    minPercent: Float,
): List<TvLazyListItemInfo> {
    // Both ends of the viewport count, so an item taller than the viewport scores below 100 even
    // when it fills the view.
    return listState.layoutInfo.visibleItemsInfo.filter { itemInfo ->
        val visibility = itemVisibilityPercent(listState, itemInfo)
        visibility >= minPercent
    }
}

/**
 * Возвращает процент видимости item-а (0..100).
 *
 * Элемент может быть частично обрезан как сверху, так и снизу: интервал
 * [offset, offset + size] сравнивается с началом и концом видимой области.
 */
fun itemVisibilityPercent(
    listState: TvLazyListState,
    item: TvLazyListItemInfo,
): Float {
    // Example: viewport starts at 0, item offset -50, size 200: 50 px hidden at the top, result
    // 75%.
    val layoutInfo = listState.layoutInfo
    val totalSize = item.size
    val topOffset = maxOf(0, layoutInfo.viewportStartOffset - item.offset)
    val bottomOffset = maxOf(0, (item.offset + totalSize) - layoutInfo.viewportEndOffset)
    val invisible = topOffset + bottomOffset
    // Clamped at 0 when hidden parts exceed the size. A zero-size item always yields 0, since the
    // division gives NaN or infinity.
    return 0f.coerceAtLeast(100f - invisible * 100f / totalSize)
}

/**
 * Возвращает последний видимый элемент, видимый хотя бы на [minPercent]%. `null` если такого нет.
 */
fun lastItemVisibleAtLeast(
    listState: TvLazyListState,
    minPercent: Float,
): TvLazyListItemInfo? {
    // Scans from the end, so the last item in layout order that passes is returned.
    return listState.layoutInfo.visibleItemsInfo
        .lastOrNull { itemVisibilityPercent(listState, it) >= minPercent }
}

/** Аналог [itemVisibilityPercent] для [LazyListState]. */
fun LazyListState.visibilityPercent(
    itemInfo: LazyListItemInfo,
): Float {
    val listState = this
    val totalSize = itemInfo.size
    val topOffset = maxOf(0, listState.layoutInfo.viewportStartOffset - itemInfo.offset)
    val bottomOffset = maxOf(0, (itemInfo.offset + totalSize) - listState.layoutInfo.viewportEndOffset)
    val invisible = topOffset + bottomOffset
    return 0f.coerceAtLeast(100f - invisible * 100f / totalSize)
}

/** Аналог [itemVisibilityPercent] для LazyGrid (по вертикальному смещению и высоте item-а). */
fun gridItemVisibilityPercent(
    gridState: TvLazyGridState,
    itemInfo: TvLazyGridItemInfo,
): Float {
    // Only vertical offset and height are used; horizontal clipping never lowers the result.
    val totalSize = itemInfo.size.height
    val topOffset = maxOf(0, gridState.layoutInfo.viewportStartOffset - itemInfo.offset.y)
    val bottomOffset = maxOf(
        0,
        (itemInfo.offset.y + totalSize) - gridState.layoutInfo.viewportEndOffset,
    )
    val invisible = topOffset + bottomOffset
    return 0f.coerceAtLeast(100f - invisible * 100f / totalSize)
}
