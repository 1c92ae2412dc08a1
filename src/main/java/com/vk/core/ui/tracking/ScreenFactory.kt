/*
 * Top-level shorthand that builds a screen from any object through UiTrackingScreen.fromSource.
 */
package com.vk.core.ui.tracking

fun screenOf(source: Any): UiTrackingScreen = UiTrackingScreen.fromSource(source)
