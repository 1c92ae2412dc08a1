package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvPlayableContent
import one.video.player.SurfaceRegistry

// The store version's presenter (PlayerPresenter): the events it intercepts and the patches it
// maps to its next steps.

/** The view's surface registry for the player; null detaches it. */
class SurfaceAction(val surface: SurfaceRegistry?) : PresentationEvent

/** The queue asks for its next page. */
object LoadMoreAction : PresentationEvent

/** The screen stopped. */
object StopAction : PresentationEvent

/** The active controller starts playing with the controls it shows. */
object StartPlayback : PlayerAction2

/** The content plays again from its queue position. */
class SelectContent(val content: TvPlayableContent) : PlayerAction2

/** The item after content plays. */
class PlayNext(val content: TvPlayableContent) : PlayerAction2

/** The queue item at index plays. */
class PlayAt(val index: Int) : PlayerAction2

/** The next items are announced before the one after content plays; autoplay goes on by itself. */
class AnnounceNext(val content: TvPlayableContent, val autoplay: Boolean) : PlayerAction2

/** The item before content plays. */
class PlayPrevious(val content: TvPlayableContent) : PlayerAction2
