/*
 * Provides one global scope whose key is a single fixed DiScope and which has no parent factory.
 */
package com.vk.di.scope

import discope.BaseScope
import discope.DiScope
import discope.ScopeKey

object SingletonScope : BaseScope<DiScope, ScopeKey>() {

    private val scopeKey = DiScope()

    override fun getKey(): DiScope = scopeKey

    override fun getFactory(): BaseScope<ScopeKey, *>? = null
}
