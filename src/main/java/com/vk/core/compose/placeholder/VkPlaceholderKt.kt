/*
 * Lays out a placeholder as a column of up to three optional slots (top, middle and bottom), and
 * offers a ready-made no-network variant built from it. Each present slot draws itself through its
 * own Content with an empty modifier. The 12.dp spacers appear only where the middle slot meets
 * another present slot.
 */
package com.vk.core.compose.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.v
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme

/**
 * Fills all three slots with the no-network icon, the strings and a tertiary retry button;
 * onRetryClick goes straight to that button as its click listener.
 */
@Composable
fun NoNetworkPlaceholder(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit,
) {
    VkPlaceholder(
        modifier = modifier,
        top = PlaceholderTopSlot.TopIcon.remember(
            painter = BadgeTheme.noNetworkIcon,
            tint = VkTheme.colors.icon.placeholderTint,
            contentDescription = null,
        ),
        middle = PlaceholderMiddleSlot.remember(
            titleText = stringResource(id = R.string.vk_core_compose_no_internet_title),
            descriptionText = stringResource(id = R.string.vk_core_compose_no_internet_description),
        ),
        bottom = Bottom.remember(
            button = Bottom.BottomButton.remember(
                text = stringResource(id = R.string.vk_core_compose_no_internet_button),
                clickListener = onRetryClick,
                style = ButtonStyle.Tertiary,
            ),
        ),
    )
}

@Composable
fun VkPlaceholder(
    modifier: Modifier = Modifier,
    top: PlaceholderTopSlot? = null,
    middle: PlaceholderMiddleSlot? = null,
    bottom: Bottom? = null,
) {
    // The fixed padding of 32.dp horizontally and 48.dp vertically sits before the caller's
    // modifier in the chain, so the caller's modifiers are applied inside it.
    Column(
        modifier = Modifier
            .h()
            .v()
            .padding(horizontal = 32.dp, vertical = 48.dp)
            .then(modifier),
        verticalArrangement = Arrangement.h(),
        horizontalAlignment = Alignment.g(),
    ) {
        top?.Content(modifier = Modifier)
        // Each spacer needs the middle slot present. With top and bottom given but middle null,
        // both checks fail and the two slots sit directly next to each other with no gap.
        if (top != null && middle != null) {
            Spacer(modifier = Modifier.i(12.dp))
        }
        middle?.Content(modifier = Modifier)
        if (bottom != null && middle != null) {
            Spacer(modifier = Modifier.i(12.dp))
        }
        bottom?.Content(modifier = Modifier)
    }
}
