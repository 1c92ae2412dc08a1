package com.vk.superapp.bridges

/**
 * Opens the kit's screens (mini apps, dialogs, sheets) from the host app; the host hands it to SdkConfigurator.
 */
interface SuperappUiRouterBridge {

    /**
     * Hears how a screen that the router opened ended: closed by the user, or failed.
     */
    interface RouterCallback {
        fun onRouterClosed()

        fun onError(throwable: Throwable) {}
    }
}
