/*
 * Holds the app-wide components. The root, utility and repository components are created along
 * with it, while the toggles module wrapping NetToggles is built on first read.
 */
package com.vk.tv.di.component

import app.data.provider.ActivityLifecycleListener
import base.ComponentBase
import com.vk.toggle.NetToggles
import toggles.TogglesComponent

class AppComponent : ComponentBase(null), ActivityLifecycleListener {
    private val root: RootComponent = RootComponentImpl()
    val utils: UtilsComponent = UtilsComponentImpl()
    val repositories: RepositoryComponent = RepositoryComponentImpl()

    val toggles: TogglesComponent by lazy {
        TogglesModule(NetToggles())
    }
}
