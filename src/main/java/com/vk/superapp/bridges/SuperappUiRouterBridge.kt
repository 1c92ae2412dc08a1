package com.vk.superapp.bridges

import com.vk.external.miniapp.net.app.WebImage

/**
 * Opens the kit's screens (mini apps, dialogs, sheets) from the host app; the host hands it to SdkConfigurator.
 */
interface SuperappUiRouterBridge {

    /**
     * Opens the user search for the page's token; false when it can't be opened now.
     */
    fun openUsersSearch(token: String): Boolean

    /**
     * Opens the images from the given one; false when they can't be shown.
     */
    fun openImages(startIndex: Int, images: List<WebImage>): Boolean

    /**
     * Hears how a screen that the router opened ended: closed by the user, or failed.
     */
    interface RouterCallback {
        fun onRouterClosed()

        fun onError(throwable: Throwable) {}
    }
}
