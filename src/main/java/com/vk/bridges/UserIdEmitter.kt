package com.vk.bridges

import com.vk.dto.common.id.UserId

/**
 * Forwards the id read from the given provider at callback time, not a stored value.
 */
internal class UserIdEmitter(private val emitter: ne0.m_2<UserId>) : AccountBridge.AccountListener {
    override fun onAccountChanged(provider: AccountBridge) {
        emitter.d(provider.getUserId())
    }
}
