/*
 * Maps each music toggle constant to the string key that the toggle is looked up by.
 */
package com.vk.toggle.features

/**
 * Feature toggles of the music module.
 */
enum class MusicFeatures(override val key: String) : ToggleFeature {
    AUDIO_FOREIGN_AGENT_MARK("audio_foreign_agent_mark"),
    AUDIO_UGC_COVERS_REDESIGN("audio_ugc_covers_redesign"),
    REDESIGN_MASTER("audio_redesign_master"),
    PROGRESS_BAR_ON_PLAY_BUTTONS("audio_progress_bar_on_play_buttons");
}
