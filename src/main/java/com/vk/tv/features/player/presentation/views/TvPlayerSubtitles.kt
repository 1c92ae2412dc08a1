package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.vk.tv.features.player.presentation.components.TvSubtitleContent
import kotlinx.coroutines.flow.StateFlow

/**
 * The subtitle line of the content that plays: the current text of the subtitle flow, nothing
 * while there is none.
 */
@Composable
fun TvPlayerSubtitles(isAuto: Boolean, subtitle: StateFlow<String?>, modifier: Modifier = Modifier) {
    val text by subtitle.collectAsState()
    text?.let { TvSubtitleContent(it, isAuto, modifier) }
}
