/*
 * Patched at the start of every reload, before the container is requested again.
 */
package com.vk.tv.features.showall

internal object ShowAllLoadingAction : ShowAllAction3
