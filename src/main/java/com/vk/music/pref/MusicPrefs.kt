/*
 * Declares a preferences contract with one enable toggle; STUB is a shared implementation whose
 * setEnabled does nothing.
 */
package com.vk.music.pref

interface MusicPrefs {

    fun setEnabled(enabled: Boolean)

    companion object {
        val STUB: MusicPrefs = object : MusicPrefs {
            var mode: String = "flat"
            var text: String = ""
            val ids: Set<Long> = emptySet()

            override fun setEnabled(enabled: Boolean) {}
        }
    }
}
