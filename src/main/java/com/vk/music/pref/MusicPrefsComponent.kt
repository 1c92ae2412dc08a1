/*
 * Declares a DI component that extends ApplicationDiComponent and PermanentDiComponent and exposes
 * MusicPrefs; its private stub supplies MusicPrefs.STUB.
 */
package com.vk.music.pref

import com.vk.di.component.ApplicationDiComponent
import com.vk.di.component.PermanentDiComponent

interface MusicPrefsComponent : ApplicationDiComponent, PermanentDiComponent {
    val prefs: MusicPrefs

    companion object {

        private val STUB = object : MusicPrefsComponent {
            override val prefs: MusicPrefs = MusicPrefs.STUB
        }
    }
}
