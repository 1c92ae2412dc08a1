package com.vk.tv.base.multiaccount

import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.tv.base.auth.TvAuthBridge
import repositories.TvAuthRepository

/**
 * Prepares a switch to another profile of the signed-in account: the device's sessions are read
 * again, so a profile created meanwhile is among them when [TvAuthBridge.switchToUser] runs.
 */
class MultiAccountSwitcher(
    private val authBridge: TvAuthBridge,
    private val authRepository: TvAuthRepository,
    private val sessionManagementComponent: SessionManagementComponent,
) {
    fun switchAccount() {
        sessionManagementComponent.sessionManager.refresh()
    }
}
