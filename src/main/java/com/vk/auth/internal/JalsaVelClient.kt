/*
 * Adapts AccountsRepository to JalsaVelProvider: getJalsaVelInfos reads the stored users
 * synchronously on each call and maps them to info objects. The state property starts at its
 * default and can be replaced from outside.
 */
package com.vk.auth.internal

import android.content.Context
import com.vk.auth.main.AccountsRepository
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClientState
import com.vk.jalsavel.client.JalsaVelProvider

internal class JalsaVelClient(
    context: Context,
    private val sessionStore: AccountsRepository
) : JalsaVelProvider {

    /**
     * Only the application context is kept, so the client does not hold a reference to an
     * activity.
     */
    private val appContext = context.applicationContext

    override var state: JalsaVelClientState = JalsaVelClientState.createDefault()

    override fun getJalsaVelInfos(timeoutMs: Long): List<JalsaVelInfo> {
        // Each stored user becomes one JalsaVelInfo carrying its exchange token; an empty store
        // yields an empty list.
        val users = sessionStore.loadUsersSync(appContext)
        return users.map { user ->
            JalsaVelInfo.create(user.userId, user.password, user.displayName, user.avatar)
        }
    }

    override fun setAppId(appId: Int) {
    }

    override fun setApiVersion(apiVersion: String) {
    }
}
