/*
 * Single reset hook; TvMenuFragment implements it by expanding its left menu.
 */
package com.vk.tv.ui.menucontainer

interface TvMenuBackHandler {

    fun resetMenu()
}
