/*
 * Focus modes: one shared Idle object and a Disabled class instantiated per use.
 */
package com.vk.tv.features.debugmenu.presentation.common

sealed interface TvDebugMenuFocus {

    object Idle : TvDebugMenuFocus

    class Disabled : TvDebugMenuFocus

}
