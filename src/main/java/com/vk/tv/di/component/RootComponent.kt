/*
 * Contract exposing the account manager as the root component's graph.
 */
package com.vk.tv.di.component

import app.auth2.AccountManager2
import component.DiComponent

interface RootComponent : DiComponent {
    val graph: AccountManager2
}
