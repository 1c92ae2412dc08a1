/*
 * Extends TvMedia with the id, title, owner and image shared by content items.
 */
package com.vk.tv.domain.model.media

import com.vk.tv.domain.model.TvImage

interface TvContent : TvMedia {

    val id: Int

    val title: String

    val owner: TvProfile

    val image: TvImage

}
