/*
 * Holds the composable lambdas that draw the loading skeleton of a horizontal catalog. loadingList
 * draws one group for each lazy item: a title bar, a row of four video placeholders and a 52dp
 * spacer. Only the first placeholder of group 0 is wrapped in TvFocusableBox, which draws
 * loadingPlaceholder as its content.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import app.tv.catalog.FocusTags

/**
 * Keeping the lambdas as object vals creates each one once, so every caller and every
 * recomposition receives the same instance.
 */
internal object LoadingViewSingletons {

    /**
     * Content lambda for TvFocusableBox; its Boolean argument is passed straight to the
     * placeholder as isFocused.
     */
    val loadingPlaceholder: @Composable BoxScope.(Boolean) -> Unit = { match ->
        TvVideoPlaceholder(isFocused = match)
    }

    // One skeleton group: a title bar followed by a row of four placeholders.
    val loadingList: @Composable TvLazyItemScope.(groupItem: Int) -> Unit = { groupIndex ->
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .size(width = 70.dp, height = 13.dp)
                .background(
                    color = VkTvTheme.colors.skeleton.background,
                    shape = RoundedCornerShape(4.dp),
                ),
        )

        TvLazyRow(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillParentMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The item index runs 0 to 3; with groupIndex 0 only index 0 passes the check, so each
            // later group gets none.
            items(4) { match ->
                // Only the very first placeholder is focusable.
                if (groupIndex == 0 && match == 0) {
                    // Tagged with FocusTags.loadingFocus(), this box is the skeleton's single
                    // focus target.
                    TvFocusableBox(
                        FocusTags.loadingFocus(),
                        content = loadingPlaceholder,
                    )
                } else {
                    // The other placeholders use default arguments, for example items 1 to 3 of
                    // group 0 and all four items of group 2.
                    TvVideoPlaceholder()
                }
            }
        }

        Spacer(Modifier.height(52.dp))
    }
}
