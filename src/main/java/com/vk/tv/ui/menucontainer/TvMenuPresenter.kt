/*
 * Operations the menu fragment calls on its presenter during its lifecycle.
 */
package com.vk.tv.ui.menucontainer

interface TvMenuPresenter {

    fun start()

    fun reload()

    fun updateSelection()

    fun resumeIfPending()

    fun disposeRequest()
}
