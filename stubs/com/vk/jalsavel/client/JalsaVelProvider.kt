// Stand-in for the silent sign-in client of the sign-in SDK (not rebuilt here): a source of the
// accounts other apps on the device offer for silent sign-in.
package com.vk.jalsavel.client

import com.vk.jalsavel.JalsaVelInfo

interface JalsaVelProvider {
    var state: JalsaVelClientState

    /** The accounts offered, waiting at most [timeoutMs]. */
    fun getJalsaVelInfos(timeoutMs: Long): List<JalsaVelInfo>

    fun setAppId(appId: Int)

    fun setApiVersion(apiVersion: String)
}
