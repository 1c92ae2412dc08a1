/*
 * Shows a like control whose glyph depends on the liked flag. The glyph and the focus state go to
 * TvControlIcon, which also gets a localized description.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.vk.tv.TvStrings
import icons.GeneratedIcons

@Composable
fun TvLikeIcon(
    liked: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // The sizing matches the other 42dp controls: 10.5dp of padding per side leaves 21dp for the
    // glyph.
    val boxModifier = Modifier.size(42.dp).padding(10.5.dp)
        .then(modifier)

    // liked=true picks the filled like glyph and false picks the outline one.
    val painter = if (liked) {
        GeneratedIcons.like28
    } else {
        GeneratedIcons.likeOutline28
    }

    // No enabled argument is passed here, so TvControlIcon's own default for that parameter
    // applies.
    TvControlIcon(
        focused = focused,
        painter = painter,
        modifier = boxModifier,
        contentDescription = stringResource(TvStrings.like)
    )
}
