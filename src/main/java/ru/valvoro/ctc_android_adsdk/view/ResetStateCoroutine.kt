/*
 * Sets the view's player state to ClosedState; success calls this before emitting its event.
 */
package ru.valvoro.ctc_android_adsdk.view

import vast.PlayerState

internal suspend fun VASTVideoView.resetState() {
    mutableState.value = PlayerState.ClosedState
}
