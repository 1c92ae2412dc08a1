/*
 * Author screen state as a sealed set of cases, so a `when` over it can cover every case; all but
 * Empty carry the header.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.media.TvMedia
import holder.MviState

sealed interface AuthorState: MviState {
    object Empty: AuthorState
    data class Loading(val topHeader: TvAuthorTopHeader): AuthorState
    data class Error(val topHeader: TvAuthorTopHeader): AuthorState
    /**
     * Only this case holds the media lists and focus; videolistGroup nests lists of media.
     */
    data class Main(
        val topHeader: TvAuthorTopHeader,
        val playlist: List<TvMedia>,
        val videolistGroup: List<List<TvMedia>>,
        val focus: TvAuthorFocus,
    ): AuthorState
}
