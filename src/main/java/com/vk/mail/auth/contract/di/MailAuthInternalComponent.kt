/*
 * Scoped DI component, bound to DiScope, that provides the builder for the mail auth flow.
 */
package com.vk.mail.auth.contract.di

import com.vk.di.component.DiScopedComponent

import discope.DiScope

import mailauth.MailAuthApi

interface MailAuthInternalComponent : DiScopedComponent<DiScope> {
    val authFlowBuilder: MailAuthApi.MailAuthFlowBuilder

    companion object
}
