// Stand-in for the Mail.ru sign-in module of the sign-in SDK (not rebuilt here): the Mail.ru apps'
// accounts for silent sign-in; there is no Mail.ru app to ask here, so it offers none.
package com.vk.oauth.mail

import android.content.Context
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClientState
import com.vk.jalsavel.client.JalsaVelProvider

class MailJalsaVelInfoProvider(context: Context) : JalsaVelProvider {
    override var state: JalsaVelClientState = JalsaVelClientState.createDefault()

    override fun getJalsaVelInfos(timeoutMs: Long): List<JalsaVelInfo> = emptyList()

    override fun setAppId(appId: Int) = Unit

    override fun setApiVersion(apiVersion: String) = Unit
}
