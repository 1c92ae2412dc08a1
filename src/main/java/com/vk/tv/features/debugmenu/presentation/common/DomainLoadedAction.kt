package com.vk.tv.features.debugmenu.presentation.common

/**
 * The API host read from ApiHostStore; the reducer builds the menu's state from it.
 */
internal data class DomainLoadedAction(val host: String) : DebugMenuStateAction
