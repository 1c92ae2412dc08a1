package com.vk.tv.di.component

import com.vk.toggle.ToggleConfigStore
import com.vk.toggle.ToggleSource
import com.vk.toggle.data.NetConfig
import profile.ProfileConfigHolder
import toggles.TogglesComponent
import toggles.ToggleSource as NetToggleSource
import com.vk.toggle.NetConfigProvider

class TogglesModule(private val toggleSettings: ToggleSource) : TogglesComponent, ProfileConfigHolder {

    /**
     * Created once, on first read, over the injected toggle source.
     */
    override val toggles: NetConfigProvider by lazy {
        ToggleConfigStore(toggleSettings)
    }

    /**
     * The network module's view of the same toggles: the net config read from them, or the
     * default config while the toggles hold none.
     */
    override fun getAPIConfig(): NetToggleSource = object : NetToggleSource {
        override val store: NetConfig?
            get() = toggles.getNetConfig()
    }
}
