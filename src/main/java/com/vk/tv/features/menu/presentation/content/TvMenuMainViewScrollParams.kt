/*
 * Groups a getter and a setter for two integers per TvSection with the TvLazyListState used for
 * the right side.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState
import com.vk.tv.domain.model.section.TvSection

internal data class TvMenuMainViewScrollParams(
    val getRightScrollOffset: (TvSection) -> Pair<Int, Int>,
    val setRightScrollOffset: (TvSection, Int, Int) -> Unit,
    val rightScrollState: TvLazyListState
)
