/*
 * Callbacks through which the connection controller drives the main screen.
 */
package com.vk.tv.ui.base

import com.vk.tv.entity.TvLinkRedirectModel

internal interface TvMainView {

    fun openHome()

    fun showNoInternet()

    fun openLinkRedirect(model: TvLinkRedirectModel)

    fun showNotExistInternet()
}
