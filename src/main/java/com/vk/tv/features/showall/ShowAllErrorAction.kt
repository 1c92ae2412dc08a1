/*
 * Patched when a container load fails, before the error is logged.
 */
package com.vk.tv.features.showall

internal object ShowAllErrorAction : ShowAllAction3
