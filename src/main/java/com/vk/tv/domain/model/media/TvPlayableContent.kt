/*
 * Content that can be played, adding a media resource, an author, and liked and favorite flags.
 */
package com.vk.tv.domain.model.media

interface TvPlayableContent : TvContent {

    val resource: TvMediaResource

    val author: TvProfile

    val liked: Boolean

    val favorite: Boolean

}
