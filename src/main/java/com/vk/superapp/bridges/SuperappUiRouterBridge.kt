package com.vk.superapp.bridges

/**
 * Opens the kit's screens (mini apps, dialogs, sheets) from the host app; the host hands it to SdkConfigurator.
 */
interface SuperappUiRouterBridge
