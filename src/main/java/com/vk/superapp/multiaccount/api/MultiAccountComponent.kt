/*
 * Declares a DI-scoped component that holds the account repository, switcher and callbacks.
 * getProfiles has a default body that forwards to accountRepository, so an implementation only
 * needs to supply the three properties.
 */
package com.vk.superapp.multiaccount.api

import com.vk.di.component.DiScopedComponent
import discope.DiScope
import accounts.AccountCallbacks
import com.vk.dto.common.id.UserId
import accounts.AccountRepository
import accounts.AccountSwitcher

interface MultiAccountComponent : DiScopedComponent<DiScope> {

    val accountRepository: AccountRepository
    val accountSwitcher: AccountSwitcher
    val accountCallbacks: AccountCallbacks

    /** The ids of the profiles signed in on the device. */
    fun getProfiles(): List<UserId> = accountRepository.getProfiles()

    companion object
}
