package com.vk.core.utils.newtork

/**
 * Settings of NetworkInfo2: with enabled false it does not watch the network and reports the
 * network as available.
 */
class NetworkInfoConfig private constructor(val enabled: Boolean) {

    class Builder {
        private var enabled = false

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build(): NetworkInfoConfig = NetworkInfoConfig(enabled)
    }
}
