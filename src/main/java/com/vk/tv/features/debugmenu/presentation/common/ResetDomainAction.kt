/*
 * State action that rebuilds the menu state around the default host.
 */
package com.vk.tv.features.debugmenu.presentation.common

internal object ResetDomainAction : DebugMenuStateAction
