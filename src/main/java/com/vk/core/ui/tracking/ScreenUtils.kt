/*
 * Wraps any object in a tracking screen through UiTrackingScreen.forObject.
 */
package com.vk.core.ui.tracking

fun Any.screenOf(): UiTrackingScreen {
    return UiTrackingScreen.forObject(this)
}
