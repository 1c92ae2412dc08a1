/*
 * Holds the menu's top header data: the user name, the avatar image and a flag for showing the
 * logo.
 */
package com.vk.tv.features.menu.presentation

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl

data class TvMenuTopHeader(
  val userName: String,
  val avatarUrl: TvImage,
  val isShowLogo: Boolean,
) {

  companion object {
    /**
     * A blank header with an empty name, an empty avatar URL and the logo hidden.
     */
    val EMPTY = TvMenuTopHeader(
      userName = "",
      avatarUrl = TvImageFactory.ofSingle(TvUrl.EMPTY),
      isShowLogo = false,
    )
  }
}
