/*
 * Root component whose graph is read from CurrentProfileHolder once, on first access. The nested
 * factory returns a fresh instance and ignores its context.
 */
package com.vk.tv.di.component

import app.auth2.AccountManager2
import com.vk.bridges.CurrentProfileHolder
import app.di2.Creator
import app.di2.ComponentContext

internal class RootComponentImpl() : RootComponent {

    override val graph: AccountManager2 by lazy {
        // The cast throws if the held object is not an AccountManager2.
        CurrentProfileHolder.get() as AccountManager2
    }

    class ComponentFactory : Creator<RootComponent> {
        override fun create(d: ComponentContext): RootComponent {
            return RootComponentImpl()
        }
    }
}
