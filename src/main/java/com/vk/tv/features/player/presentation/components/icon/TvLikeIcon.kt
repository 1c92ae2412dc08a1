package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c1.h_2
import com.vk.tv.TvStrings
import icons.GeneratedIcons

@Composable
fun TvLikeIcon(
    liked: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    val boxModifier = x_2.i(SizeKt.o(Modifier, h_2.h(42f)), h_2.h(10.5f))
        .then(modifier)

    // Filled when liked, outline otherwise; the description stays the same in both states.
    val painter = if (liked) {
        GeneratedIcons.like28
    } else {
        GeneratedIcons.likeOutline28
    }

    // No isEnabled is passed, so TvControlIcon's default applies.
    TvControlIcon(
        focused = focused,
        painter = painter,
        modifier = boxModifier,
        contentDescription = w0.g_2.b(TvStrings.like)
    )
}
