package ru.ok.android.video.player.exo.specific

import androidx.media3.common.Format

/**
 * What only an ExoPlayer-backed player can tell: the formats it plays now.
 */
interface ExoPlayerSpecific {
    val videoFormat: Format?
    val audioFormat: Format?
}
