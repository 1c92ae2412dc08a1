package com.vk.tv.features.player.presentation

/** The player screen was paused (it left the foreground). */
object ScreenPause : PresentationEvent

/** The player screen was resumed. */
object ScreenResume : PresentationEvent

/** The player's popup was cancelled. */
object PopupCancel : PresentationEvent

/** The player's popup was confirmed. */
object PopupConfirm : PresentationEvent

/** The editing popup was cancelled. */
object EditPopupCancel : PresentationEvent

/** The editing popup was confirmed with the entered text. */
class EditPopupConfirm(val text: String) : PresentationEvent
