/*
 * Gives each focusable element of the player overlay a string-based FocusKey built by
 * stringFocusKey. Every property is a get() rather than a stored val, so each read calls
 * stringFocusKey again instead of reusing one instance. All strings here are distinct. Some differ
 * only slightly, such as episodes, episode and episodes_row, so any new string has to stay unique
 * or two elements would share a key.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

/**
 * [FocusKey] identifiers for the TV player overlay.
 */
object PlayerFocusIds {

    /**
     * Also returned by initialKey and statusKey, so changing this string changes where focus
     * starts and where it lands on status updates.
     */
    val playPauseFocus
        get() = stringFocusKey("play_pause")
    val backFocus
        get() = stringFocusKey("back")
    val subtitleFocus
        get() = stringFocusKey("subtitle")
    val speedSwitchFocus
        get() = stringFocusKey("speed_switch")
    val settingsFocus
        get() = stringFocusKey("settings")
    val authorFocus
        get() = stringFocusKey("author")
    val episodesFocus
        get() = stringFocusKey("episodes")
    val playlistFocus
        get() = stringFocusKey("playlist")
    val subscribeFocus
        get() = stringFocusKey("subscribe")
    val likeFocus
        get() = stringFocusKey("like")
    val favoriteFocus
        get() = stringFocusKey("favorite")
    val prevVideoFocus
        get() = stringFocusKey("prev_video")
    val nextVideoFocus
        get() = stringFocusKey("next_video")
    val episodeFocus
        get() = stringFocusKey("episode")
    val episodesRow
        get() = stringFocusKey("episodes_row")
    val bugReportFocus
        get() = stringFocusKey("bugreport")
    val adChoiceFocus
        get() = stringFocusKey("ad_choice")
    val restartInteractiveFocus
        get() = stringFocusKey("restart_interactive")

    val progressFocus
        get() = stringFocusKey("progress")
    val prevInteractiveFocus
        get() = stringFocusKey("prev_interactive")

    val errorBackFocus
        get() = stringFocusKey("error_back")

    val nextInteractiveFocus
        get() = stringFocusKey("next_interactive")

    val liveFocus
        get() = stringFocusKey("live")

    /** Where focus starts when the controls open again: the play/pause button. */
    val initialKey
        get() = playPauseFocus

    /** Where focus goes when the player reports a new status (the play/pause or replay button). */
    val statusKey
        get() = playPauseFocus
}
