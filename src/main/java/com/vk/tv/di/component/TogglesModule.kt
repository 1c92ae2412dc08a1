package com.vk.tv.di.component

import com.vk.toggle.ToggleConfigStore
import com.vk.toggle.ToggleSource
import toggles.TogglesComponent
import com.vk.toggle.NetConfigProvider as ToggleProvider

class TogglesModule(private val toggleSettings: ToggleSource) : TogglesComponent {

    /**
     * Created once, on first read, over the injected toggle source.
     */
    override val toggles: ToggleProvider by lazy {
        ToggleConfigStore(toggleSettings)
    }
}
