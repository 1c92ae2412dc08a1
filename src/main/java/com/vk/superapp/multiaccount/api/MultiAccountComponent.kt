package com.vk.superapp.multiaccount.api

import com.vk.di.component.DiScopedComponent
import scopes.DiScope
import accounts.AccountCallbacks
import accounts.AccountRepository
import accounts.AccountSwitcher

/**
 * Exposes the account repository, switcher and callbacks of one DI scope; the empty companion
 * gives a receiver for extension functions.
 */
interface MultiAccountComponent : DiScopedComponent<DiScope> {

    val accountRepository: AccountRepository
    val accountSwitcher: AccountSwitcher
    val accountCallbacks: AccountCallbacks

    companion object
}
