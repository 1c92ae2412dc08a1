/*
 * Intents sent to the author screen's view model. The fragment sends Resume on every resume.
 * OpenMedia is the only action that carries data: the chosen TvMedia item.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.media.TvMedia
import holder.MviAction

sealed class TvAuthorAction : MviAction {
    object Back: TvAuthorAction()
    object Retry: TvAuthorAction()
    object Subscribe: TvAuthorAction()
    class OpenMedia(val media: TvMedia): TvAuthorAction()
    object Unsubscribe: TvAuthorAction()
    object Resume: TvAuthorAction()
    object LoadMore: TvAuthorAction()
}
