/*
 * Forwards each account change into an Rx emitter as the provider's current user id, on whichever
 * thread reports the change.
 */
package com.vk.bridges

import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.ObservableEmitter

internal class UserIdEmitter(private val emitter: ObservableEmitter<UserId>) : AccountBridge.AccountListener {
    override fun onAccountChanged(provider: AccountBridge) {
        emitter.onNext(provider.getUserId())
    }
}
