/*
 * Patches that the reducer folds into AuthorState. Main carries a full snapshot. Header and Focus
 * carry only a header and change which state is shown. Playlist, VideoLists and Empty replace one
 * list. Reset requests focus, and Loading sets the header's loading flag.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.media.TvMedia
import holder.MviPatch

sealed class TvAuthorResult : MviPatch {
    class Main(val topHeader: TvAuthorTopHeader,
               val playlist: List<TvMedia>, val videolistGroup: List<List<TvMedia>>,
               val focus: TvAuthorFocus
    ): TvAuthorResult()

    /**
     * The reducer turns this patch into AuthorState.Error.
     */
    class Header(val topHeader: TvAuthorTopHeader): TvAuthorResult()
    class Playlist(val playlist: List<TvMedia>): TvAuthorResult()
    class VideoLists(val videolistGroup: List<List<TvMedia>>): TvAuthorResult()
    class Empty(val videolistGroup: List<List<TvMedia>>): TvAuthorResult()
    object Reset: TvAuthorResult()
    class Loading(val isLoading: Boolean): TvAuthorResult()
    /**
     * The reducer turns this patch into AuthorState.Loading.
     */
    class Focus(val topHeader: TvAuthorTopHeader): TvAuthorResult()
}
