/*
 * Holds the content lambda for the back-to-live button. It draws a rounded row whose background
 * and icon colors follow focus, and it adds a text label only while the button is focused.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * The lambda lives in an object, so every call of TvBackToLiveButton passes the same instance
 * instead of building a new one.
 */
internal object BackToLiveButtonSingletons {

    /**
     * Содержимое [TvBackToLiveButton]: иконка, а в фокусе ещё и подпись.
     */
    val backToLiveButtonLambda: @Composable BoxScope.(Boolean) -> Unit = { isFocused ->
        val colors = VkTvTheme.colors

        Row(
            modifier = Modifier
                .background(
                    color = pickBackgroundColor(colors, isFocused),
                    shape = RoundedCornerShape(100),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is 42 dp with 10.5 dp padding on each side, which leaves a 21 dp glyph
            // area. RoundedCornerShape(100) means 100 percent corners, so the unfocused 42 by 42
            // row is drawn as a circle.
            Icon(
                painter = GeneratedIcons.liveOutline28,
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .padding(10.5.dp),
                tint = pickIconColor(colors, isFocused),
            )

            // When focused, the label widens the row into a pill. The 15 dp end padding balances
            // the icon padding on the left.
            if (isFocused) {
                // minLines and maxLines both set to 1 keep the label on one line, and its color
                // comes from getTextColor whatever the focus state.
                VkText(
                    text = stringResource(TvStrings.backToLive),
                    modifier = Modifier.padding(
                        end = 15.dp,
                    ),
                    color = getTextColor(colors),
                    maxLines = 1,
                    minLines = 1,
                    style = VkTvTheme.typography.body,
                )
            }
        }
    }
}
