/*
 * Wraps one TvPlayableContent; this is the shown implementation of SearchPlayable.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.media.TvPlayableContent

class PlayableContentState(val playable: TvPlayableContent) : SearchPlayable
