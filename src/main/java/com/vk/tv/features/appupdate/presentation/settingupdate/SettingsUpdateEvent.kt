package com.vk.tv.features.appupdate.presentation.settingupdate

/**
 * The settings-update screen's lifecycle, as its fragment passes it to the content.
 */
sealed interface SettingsUpdateEvent {
    data object Paused : SettingsUpdateEvent

    data object Resumed : SettingsUpdateEvent
}

/**
 * Takes the fragment's events into the content.
 */
fun interface SettingsUpdateEventReceiver {
    fun dispatch(event: SettingsUpdateEvent)
}
