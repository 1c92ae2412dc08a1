/*
 * Shows the favorite toggle as a glyph with a text label. The heart icon and the label follow the
 * favorite flag, and the labeled control shows the text only on focus.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.R
import icons.GeneratedIcons

@Composable
fun TvFavoriteIcon(
    favorite: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier
) {
    // Only the height is fixed at 42dp, leaving the width free so the row can grow for the label.
    // The 10.5dp padding on every side leaves 21dp of height for content, and the caller's
    // modifier applies inside that padding.
    val iconModifier = Modifier
        .height(42.dp)
        .padding(10.5.dp)
        .then(modifier)
    // The label names the current state, selected or unselected, and is chosen on each
    // recomposition.
    val text = if (favorite) {
        stringResource(R.string.player_favorite_selected)
    } else {
        stringResource(R.string.player_favorite_unselected)
    }
    val painter = if (favorite) {
        GeneratedIcons.HeartFilled28
    } else {
        GeneratedIcons.HeartOutline28
    }

    // The content description is the same string for both states; the state itself is conveyed by
    // the label and the filled or outline heart. The enabled flag is left at its default, true.
    TvControlIconWithText(
        focused = focused,
        painter = painter,
        text = text,
        modifier = iconModifier,
        contentDescription = stringResource(R.string.player_favorite_content_description)
    )
}
