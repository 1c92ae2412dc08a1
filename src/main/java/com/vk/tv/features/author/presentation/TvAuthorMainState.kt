/*
 * Scene holder for AuthorState.Main, with one bound Text per field of that state.
 */
package com.vk.tv.features.author.presentation

import binding.Text
import com.vk.tv.domain.model.media.TvMedia
import holder.Holder

data class TvAuthorMainState(
    val topHeader: Text<TvAuthorTopHeader>,
    val playlist: Text<List<TvMedia>>,
    val videolistGroup: Text<List<List<TvMedia>>>,
    val focus: Text<TvAuthorFocus>,
) : Holder<AuthorState.Main> {
    /**
     * Prints with the prefix "Main(" instead of the class name that a data class would print by
     * default.
     */
    override fun toString(): String =
        "Main(topHeader=$topHeader, playlist=$playlist, videolistGroup=$videolistGroup, focus=$focus)"
}
