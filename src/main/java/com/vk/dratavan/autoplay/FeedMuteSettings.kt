/*
 * Process-wide feed mute settings. muteInFeed lives in memory and notifies a weakly held listener
 * when it changes. clipFeedMute is read from preferences once, and the autoplay flags are read
 * from account settings on each access.
 */
package com.vk.dratavan.autoplay

import com.vk.bridges.AccountSettingsHolder
import com.vk.core.preference.Preference
import java.lang.ref.WeakReference

object FeedMuteSettings {

    /**
     * Held weakly, so the listener is not kept alive. Once it is collected, no further events are
     * delivered.
     */
    var listener: WeakReference<MuteListener>? = null

    /**
     * The listener is called only on a real change: setting true when it is already true sends
     * nothing.
     */
    var muteInFeed = true
        set(value) {
            if (field != value) {
                field = value
                listener?.get()?.onMuteInFeedChanged(value)
            }
        }

    /**
     * Read once when the object initializes, and later preference writes are not reflected unless
     * it is reassigned.
     */
    var clipFeedMute = readClipFeedMute()

    val isAutoPlayEnabled: Boolean
        get() = AccountSettingsHolder.get().isAutoPlay()

    val isAutoPlayAllowed: Boolean
        get() = AccountSettingsHolder.get().isAutoPlay()

    /**
     * With autoplay off, false is written to the preference and returned, replacing any stored
     * value.
     */
    private fun readClipFeedMute(): Boolean = if (AccountSettingsHolder.get().isAutoPlay()) {
        Preference.getBoolean("PlaySettingsPrefs", "PlaySettingsPrefs.clip_feed_mute", true)
    } else {
        Preference.putBoolean("PlaySettingsPrefs", "PlaySettingsPrefs.clip_feed_mute", false)
        false
    }

    interface MuteListener {
        fun onMuteInFeedChanged(muteInFeed: Boolean)
    }
}
