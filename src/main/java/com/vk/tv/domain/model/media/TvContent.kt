package com.vk.tv.domain.model.media

/**
 * Implementers must also be Parcelable, inherited through TvMedia.
 */
interface TvContent : TvMedia {

    val id: Int

    val title: String

    val owner: TvProfile

}
