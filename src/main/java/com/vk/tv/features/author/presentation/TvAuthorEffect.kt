/*
 * One-shot commands that the fragment carries out: closing itself, or opening the player with the
 * given arguments.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.entity.FullScreenVideoArgModel

interface TvAuthorEffect {
    object Finish: TvAuthorEffect
    class OpenPlayer(val args: FullScreenVideoArgModel): TvAuthorEffect
}
