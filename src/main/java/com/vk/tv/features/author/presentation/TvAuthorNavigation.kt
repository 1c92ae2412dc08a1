/*
 * Lists the author screen's navigation events: close the screen, open the player for given
 * content, or open full-screen video with its argument model.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.entity.FullScreenVideoArgModel

sealed interface TvAuthorNavigation {
    object CloseNavigation : TvAuthorNavigation
    class PlayerNavigation(val content: TvContent) : TvAuthorNavigation
    class FullScreenNavigation(val argModel: FullScreenVideoArgModel) : TvAuthorNavigation
}
