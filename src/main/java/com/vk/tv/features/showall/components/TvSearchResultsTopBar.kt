/*
 * Lays out one row: a focusable back arrow, a 15dp gap, then a title stacked over a subtitle in a
 * 36dp box. Selecting the arrow sends the list-dismiss action through onAction. One interaction
 * source goes to both the clickable modifier and the focus box, and the box's focused flag sets
 * the back icon's colors. Text colors and styles come from the theme.
 */
package com.vk.tv.features.showall.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.features.showall.ShowAllAction
import com.vk.tv.features.showall.ShowAllFocusFactory
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvSearchResultsTopBar(
    onAction: (ShowAllAction) -> Unit,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Remembered so the same instance survives recomposition, because both the clickable
        // modifier and the focus box below must receive this one source.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on onAction, so the lambda is rebuilt only when a different callback arrives and
        // otherwise stays the same instance across recompositions.
        val onBackClick = remember(onAction) {
            { onAction(ShowAllAction.ListAction.ListDismiss) }
        }
        // Passing indication = null turns off the default press indication, so the back icon's own
        // background and tint are the only visual change on this element.
        TvFocusableBox(
            key = ShowAllFocusFactory.backFocus(),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onBackClick,
            ),
            interactionSource = interactionSource
        ) { focused ->
            TvSearchResultsBackIcon(
                focused = focused,
                modifier = Modifier
                    .size(42.dp)
                    .padding(11.dp),
            )
        }
        Spacer(modifier = Modifier.width(15.dp))
        // Title is centred, or pinned to the top when a subtitle is shown, and subtitle pinned to
        // the bottom of one 36dp box. Each is held to exactly one line and ends with an ellipsis.
        Box(
            modifier = Modifier.height(36.dp),
            contentAlignment = Alignment.Center,
        ) {
            VkText(
                text = title,
                color = VkTvTheme.colors.text.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = VkTvTheme.typography.title,
                modifier = Modifier.align(if (subTitle.isEmpty()) Alignment.Center else Alignment.TopCenter)
            )
            // The subtitle is composed even when it is empty. Because minLines is 1, an empty
            // string still takes one line at the bottom of the box, while the title moves to the
            // centre.
            VkText(
                text = subTitle,
                color = VkTvTheme.colors.text.subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = VkTvTheme.typography.subtitle,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
