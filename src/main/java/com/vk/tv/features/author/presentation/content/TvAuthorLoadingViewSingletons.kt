/*
 * Holds reusable composable lambdas for the author screen while it loads: spacers and playlist
 * placeholders. As vals of an object, each lambda is created once and shared by every list that
 * uses it.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.media.placeholder.PlaylistPlaceholder
import modifiers.TvModifiers

object TvAuthorLoadingViewSingletons {
    val spacer30: @Composable (TvLazyListItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.i(30.dp))
    }

    val spacer10: @Composable (TvLazyListItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.i(10.dp))
    }
    /**
     * Receives the Boolean focused flag, so the placeholder can draw its focused look.
     */
    val placeholderContent: @Composable (f_2.(Boolean) -> Unit) = { focused ->
        PlaylistPlaceholder(focused = focused)
    }
    /**
     * Only index 0 is wrapped in a focusable box, which gives focus exactly one landing spot in
     * the placeholder row. Every other index draws a plain placeholder with no focus flag passed.
     */
    val focusableContent: @Composable (TvLazyListItemScope.(Int) -> Unit) = { index ->
        if (index == 0) {
            TvFocusableBox(imageModifier = TvModifiers.imageModifier, content = placeholderContent)
        } else {
            PlaylistPlaceholder()
        }
    }
}
