// Stand-in for the silent sign-in client of the sign-in SDK (not rebuilt here): a session over a
// provider that asks it once and keeps the accounts until clearCache.
package com.vk.jalsavel.client

import com.vk.jalsavel.JalsaVelInfo

class MainThreadJalsaVelSession(private val provider: JalsaVelProvider) : JalsaVelSession {
    private var cached: List<JalsaVelInfo>? = null

    override var state: JalsaVelClientState
        get() = provider.state
        set(value) {
            provider.state = value
        }

    @Synchronized
    override fun getJalsaVelInfos(timeoutMs: Long): List<JalsaVelInfo> =
        cached ?: provider.getJalsaVelInfos(timeoutMs).also { cached = it }

    override fun setAppId(appId: Int) = provider.setAppId(appId)

    override fun setApiVersion(apiVersion: String) = provider.setApiVersion(apiVersion)

    @Synchronized
    override fun clearCache() {
        cached = null
    }
}
