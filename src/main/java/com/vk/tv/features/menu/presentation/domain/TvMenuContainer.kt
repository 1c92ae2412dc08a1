package com.vk.tv.features.menu.presentation.domain

import com.vk.tv.features.menu.presentation.TvMenuFeatureEvent

/**
 * A parent that holds a screen beside the side menu: the screen hands it its close request, the
 * menu events it raises and whether its side sheet is shown.
 */
interface TvMenuContainer {

    fun onCloseClick()

    fun onMenuEvent(event: TvMenuFeatureEvent)

    fun onSideSheetVisibilityChanged(isVisible: Boolean)
}
