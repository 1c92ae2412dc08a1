/*
 * Wraps a settings feature as a plain action callback, passing each action on to its dispatch.
 */
package com.vk.tv.features.settings.presentation

class ActionSender(
    private val settingsFeature: SettingsFeature
) : (TvSettingsAction) -> Unit {

    fun dispatch(action: TvSettingsAction) {
        settingsFeature.dispatch(action)
    }

    override fun invoke(action: TvSettingsAction) {
        dispatch(action)
    }

}
