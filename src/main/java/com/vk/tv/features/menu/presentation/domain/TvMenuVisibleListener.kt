package com.vk.tv.features.menu.presentation.domain

/**
 * A screen shown in the menu container that is told when the side menu collapses or expands.
 */
interface TvMenuVisibleListener {

    fun onMenuVisibleStateChanged(state: TvMenuVisibleState)
}
