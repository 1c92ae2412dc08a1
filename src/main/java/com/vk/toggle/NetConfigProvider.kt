/*
 * Contract for obtaining the current network configuration as a NetConfig.
 */
package com.vk.toggle

import com.vk.toggle.data.NetConfig

interface NetConfigProvider {

    fun getNetConfig(): NetConfig
}
